package com.renvatec.helloeap.model;

/**
 * Reply of the coin-to-voucher exchange information. No screen reads it.
 */
public class CoinVoucherExchangeInfo {
}
