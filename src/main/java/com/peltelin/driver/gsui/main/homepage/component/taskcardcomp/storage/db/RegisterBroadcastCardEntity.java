/*
 * Subclass that adds only a typed fromJson, so the same JSON keys parse into a
 * RegisterBroadcastCardEntity, or into null when the text is unreadable.
 */
package com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db;

/**
 * A message card with the result of the driver's registration; shown like any other card.
 */
public class RegisterBroadcastCardEntity extends BroadcastCardEntity {

    public static RegisterBroadcastCardEntity fromJson(String json) {
        return parse(json, RegisterBroadcastCardEntity.class);
    }
}
