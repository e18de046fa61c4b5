package com.tortemex.fhdt.activity;

/**
 * Carries no fields or behavior; constructing it only calls Object's constructor.
 */
class EmptyPlaceholderTwo {
    EmptyPlaceholderTwo() {
        super();
    }
}
