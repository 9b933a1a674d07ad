// Small working replacement for the OkGo library's CacheMode, which no registry serves: the one mode
// the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
