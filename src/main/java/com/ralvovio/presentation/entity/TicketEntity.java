package com.ralvovio.presentation.entity;

/**
 * Panel API part 2 (invites, commission, tickets) gives this entity its fields.
 */
public class TicketEntity {
}
