/*
 * Holds the request codes for file, gallery, camera and crop results, plus the callback that
 * receives those results.
 */
package com.valvavio.itaoke.utils.widgets;

import android.content.Intent;

public interface FileSelectInterface {
    int FILE_SELECT_CODE = 1;
    int CHOOSE_PICTURE = 2;
    int TAKE_PICTURE = 3;
    int CROP_SMALL_PICTURE = 4;

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
