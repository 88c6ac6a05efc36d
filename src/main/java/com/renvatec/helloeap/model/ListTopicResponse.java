package com.renvatec.helloeap.model;

/**
 * Reply of the public topic list. No screen reads it.
 */
public class ListTopicResponse {
}
