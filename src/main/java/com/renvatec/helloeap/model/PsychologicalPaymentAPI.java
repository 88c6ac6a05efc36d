package com.renvatec.helloeap.model;

/**
 * Reply of a psychological test payment request. No screen reads it.
 */
public class PsychologicalPaymentAPI {
}
