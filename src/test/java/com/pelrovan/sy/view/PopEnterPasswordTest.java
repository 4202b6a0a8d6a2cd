/*
 * Checks that PopEnterPassword calls its finish listener only once the password field holds six
 * digits, and then exactly once with all six.
 */
package com.pelrovan.sy.view;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.pelrovan.sy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PopEnterPasswordTest {

    @Test
    public void finishesOnTheSixthDigitAndNotBefore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The popup's views are built after this, with the app theme in place.
        activity.setTheme(R.style.AppTheme);
        final List<String> finished = new ArrayList<>();
        PopEnterPassword pop = new PopEnterPassword(activity);
        pop.setOnFinishPswListener(new PopEnterPassword.OnFinishPswListener() {
            @Override
            public void onFinishPsw(String psw) {
                finished.add(psw);
            }
        });
        EditText input = (EditText) pop.getContentView().findViewById(R.id.et_psw);
        // Five digits in one step must not finish, so the listener list stays empty.
        input.setText("12345");
        assertTrue(finished.isEmpty());
        // Appending the sixth digit fires the listener with the whole text "123456", not just the
        // new digit.
        input.append("6");
        assertEquals(1, finished.size());
        assertEquals("123456", finished.get(0));
    }
}
