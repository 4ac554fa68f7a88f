/*
 * Declares an empty marker interface with no members to implement.
 */
package com.teltaria.framework.mvp

interface BaseModel
