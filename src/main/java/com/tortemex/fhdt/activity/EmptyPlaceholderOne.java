package com.tortemex.fhdt.activity;

/**
 * Has no state or methods; its constructor only calls Object's.
 */
class EmptyPlaceholderOne {
    EmptyPlaceholderOne() {
        super();
    }
}
