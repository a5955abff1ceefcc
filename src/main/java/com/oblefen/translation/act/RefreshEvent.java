/*
 * Empty marker type with no fields, identified only by its class.
 */
package com.oblefen.translation.act;

public class RefreshEvent {
}
