package com.raltetix.news.qhqss.util;

/**
 * PlayerOptions under the name InteractionAdapter uses.
 */
public class PlayerUtil extends PlayerOptions {
}
