package com.weltaren.app.utils;

/**
 * EventBus event: a family member was added, so the family list reloads.
 */
public class MessageFamilyEvent {
}
