package com.tortemex.fhdt.activity;

/**
 * Holds nothing and does nothing beyond its empty constructor.
 */
class EmptyPlaceholderThree {
    EmptyPlaceholderThree() {
        super();
    }
}
