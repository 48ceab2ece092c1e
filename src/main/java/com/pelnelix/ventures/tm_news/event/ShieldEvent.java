/*
 * Empty event type with no fields, so only its class identifies it.
 */
package com.pelnelix.ventures.tm_news.event;

public class ShieldEvent {
}
