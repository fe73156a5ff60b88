// Stand-in for material-dialogs' DialogAction (the served library needs the pre-AndroidX
// support libraries).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
