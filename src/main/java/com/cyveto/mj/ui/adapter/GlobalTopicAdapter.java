package com.cyveto.mj.ui.adapter;

/**
 * Adapter of a topic's grid; GlobalTopicItem holds one.
 */
public class GlobalTopicAdapter {
}
