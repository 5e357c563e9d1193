package com.sydavik.uplus;

/** What an {@link AdLoadTask} runs for; it is an {@link AdRequestHandler}. */
public interface AdTaskHost {
}
