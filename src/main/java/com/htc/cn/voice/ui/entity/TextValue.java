/*
 * Wraps one string fixed at construction and exposes it read-only through getText.
 */
package com.htc.cn.voice.ui.entity;

public final class TextValue
{
    
    private String text;

    public TextValue(String text)
    {
        this.text = text;
    }

    public final String getText()
    {
        return text;
    }
}
