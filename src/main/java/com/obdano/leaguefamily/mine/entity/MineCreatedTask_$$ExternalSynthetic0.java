/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.obdano.leaguefamily.mine.entity;

public class MineCreatedTask_$$ExternalSynthetic0 {}
