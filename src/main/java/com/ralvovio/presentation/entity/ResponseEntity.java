package com.ralvovio.presentation.entity;

/**
 * Base of the server answers that wrap their payload beside a code and a message.
 */
public class ResponseEntity {
}
