package com.renvatec.helloeap.model;

/**
 * Reply of waking a dormant account. The screen moves on to login without reading it.
 */
public class DormantResponse {
}
