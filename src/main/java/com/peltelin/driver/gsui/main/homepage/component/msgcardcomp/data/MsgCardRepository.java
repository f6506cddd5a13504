/*
 * Static store of message cards that lives only in this process. The cards sit in one list guarded
 * by that list's own monitor. Every insert or clear runs under the lock and then posts a fresh
 * copy to the LiveData, so observers never hold the list being changed. getAll likewise returns a
 * copy taken under the lock.
 */
package com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message cards received in this process, newest first. A card with the id of a kept one
 * replaces it. Observers of {@link #getCards()} get every change (posted, so any thread may change
 * the cards).
 */
public final class MsgCardRepository {

    /**
     * The list is its own lock. Every read and write of it goes through synchronized (cards).
     */
    private static final List<BroadcastCardEntity> cards = new ArrayList<>();
    private static final MutableLiveData<List<BroadcastCardEntity>> cardsLiveData =
            new MutableLiveData<List<BroadcastCardEntity>>(new ArrayList<BroadcastCardEntity>());

    private MsgCardRepository() {
    }

    public static void insert(BroadcastCardEntity card) {
        if (card == null) {
            return;
        }
        synchronized (cards) {
            Iterator<BroadcastCardEntity> iterator = cards.iterator();
            // Every older card with the same id is removed, not only the first. A new card with a
            // null id never matches, so such cards accumulate. Example: [B id 2, A id 1] plus a
            // new A2 with id 1 gives [A2, B].
            while (iterator.hasNext()) {
                String id = iterator.next().mMsgId;
                if (id != null && id.equals(card.mMsgId)) {
                    iterator.remove();
                }
            }
            cards.add(0, card);
            publish();
        }
    }

    public static void clearAll() {
        synchronized (cards) {
            cards.clear();
            publish();
        }
    }

    /** A copy of the cards, newest first. */
    public static List<BroadcastCardEntity> getAll() {
        synchronized (cards) {
            return new ArrayList<>(cards);
        }
    }

    public static LiveData<List<BroadcastCardEntity>> getCards() {
        return cardsLiveData;
    }

    /**
     * This is only called while the lock is held, so the copy is consistent. Because postValue
     * keeps only the last value posted before the main thread runs, quick successive changes may
     * reach observers as a single update.
     */
    private static void publish() {
        cardsLiveData.postValue(new ArrayList<>(cards));
    }
}
