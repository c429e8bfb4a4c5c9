package app.voice.pages;

/**
 * The state of a pager that turns its own pages: touchFlag is cleared when the reader touches it.
 */
public class PagerState {
    public boolean touchFlag;
}
