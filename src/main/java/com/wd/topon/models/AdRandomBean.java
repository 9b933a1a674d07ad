package com.wd.topon.models;

/**
 * Data of api/cheat/get_random: only the answer's code is read, so it holds nothing.
 */
public class AdRandomBean {
}
