/*
 * Static gate in front of MsgCardRepository. A card is stored only if it is non-null and not
 * expired at the current time. Otherwise it is logged and dropped.
 */
package com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.manager;

import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data.MsgCardRepository;
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Takes the message cards that arrive by push and keeps them for the home and the message list.
 */
public final class MsgCardManager {

    private MsgCardManager() {
    }

    /** An expired card is dropped. */
    public static void handleCard(BroadcastCardEntity card) {
        // Milliseconds are divided by 1000 to match the card's expiry in seconds. For example,
        // 1,234,567 ms becomes 1,234 s. A null card prints as null in the log line.
        if (card == null || !card.isValid(System.currentTimeMillis() / 1000)) {
            AppLogger.getInstance().info("MsgCardManager", "card dropped: " + card);
            return;
        }
        MsgCardRepository.insert(card);
    }
}
