/*
 * Maps the JSON reply of the home rewards request onto plain classes, whose fields Gson fills by
 * their SerializedName keys. A field stays null when its key is missing, and jumpUrlType stays 0.
 */
package com.peltelin.driver.home.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of dGetIndexActs: the reward head, the reward card groups and the banners of the home.
 */
class HomeRewardInfo : HomeResponse<HomeRewardInfo.RewardData>() {

    class RewardData {
        @SerializedName("head")
        var head: Head? = null

        @SerializedName("card_groups")
        var cardGroups: List<CardGroup>? = null

        @SerializedName("banners")
        var banners: List<RewardItem>? = null

        class Head {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("text")
            var text: String? = null
        }

        class CardGroup {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("cards")
            var cards: List<RewardItem>? = null

            /** A group without a card shows nothing. */
            fun isInvalid(): Boolean = cards.isNullOrEmpty()
        }

        /** A reward card or a banner: texts or a picture, and the page it opens. */
        class RewardItem {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("text")
            var text: String? = null

            /**
             * Decides isInvalid together with title: title "" and image null make the item
             * invalid, while either one non-empty keeps it.
             */
            @SerializedName("image")
            var image: String? = null

            @SerializedName("jump_url")
            var jumpUrl: String? = null

            /** 1: a web page; other types open nothing here. */
            @SerializedName("jump_url_type")
            var jumpUrlType: Int = 0

            /**
             * Kept as a map of arbitrary JSON values; Gson reads nested objects into maps and
             * numbers into Double.
             */
            @SerializedName("log_data")
            var logData: HashMap<String, Any>? = null

            /** An item without a title and without a picture shows nothing. */
            fun isInvalid(): Boolean = title.isNullOrEmpty() && image.isNullOrEmpty()
        }
    }
}
