/*
 * Stand-in for the Kakao SDK (not served by any registry): the error a failed Kakao sign-in
 * reports. It is not the real library.
 */
package com.kakao.util.exception;

/**
 * A Kakao sign-in error with its message.
 */
public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
