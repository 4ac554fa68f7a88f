/*
 * Empty class without fields or methods; an instance conveys only its type.
 */
package com.obdano.leaguefamily.event;

public class UserInfoChangeEvent {
}
