/*
 * Holds one parsed server reply: its apptype code, the display text, the source string and an
 * optional AppEntry. The AppEntry has no setter; ResultParser assigns the package-private field
 * directly.
 */
package com.htc.cn.voice.parse;

import com.htc.cn.voice.model.AppEntry;

public final class ParseResult {
    int appType;
    String source;
    String text;
    AppEntry user;

    public ParseResult(final int appType, final String text, final String source) {
        this.appType = appType;
        this.text = text;
        this.source = source;
    }

    public ParseResult() {
    }

    public final int getAppType() {
        return this.appType;
    }

    public final void setAppType(final int appType) {
        this.appType = appType;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(final String source) {
        this.source = source;
    }

    public final AppEntry getUser() {
        return this.user;
    }

    @Override
    public final String toString() {
        // Formats the fields as "appType | source | text". A result built with the no-arg
        // constructor prints "0 | null | null".
        return new StringBuilder().append(this.appType).append(" | ").append(this.source).append(" | ").append(this.text).toString();
    }
}
