/*
 * Subclass that adds only a typed fromJson, so the same JSON keys parse into a
 * PaidBroadcastCardEntity, or into null when the text is unreadable.
 */
package com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db;

/**
 * A message card about a payment to the driver; shown like any other card.
 */
public class PaidBroadcastCardEntity extends BroadcastCardEntity {

    public static PaidBroadcastCardEntity fromJson(String json) {
        return parse(json, PaidBroadcastCardEntity.class);
    }
}
