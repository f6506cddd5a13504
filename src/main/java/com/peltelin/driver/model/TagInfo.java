package com.peltelin.driver.model;

import java.io.Serializable;

/**
 * A tag the server attaches to an order or a bill ("tag_info"); the app reads none of its fields.
 */
public class TagInfo implements Serializable {
}
