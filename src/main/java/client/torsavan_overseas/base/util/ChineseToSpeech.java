/*
 * Wraps one shared TextToSpeech engine. getInstance(context) opens it on the application context
 * whenever none is open, speechAdd queues text, and destroy shuts it down so that the next
 * getInstance(context) opens a fresh engine. The no-argument getInstance returns null until the
 * context overload has run.
 */
package client.torsavan_overseas.base.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the rider's alerts in Chinese through Android's TextToSpeech.
 */
public class ChineseToSpeech {

    private static ChineseToSpeech instance;

    public TextToSpeech textToSpeech;

    private void open(Context context) {
        textToSpeech = new TextToSpeech(context, status -> {
            // The language is set only after a successful init, and the null check skips it if
            // destroy ran first.
            if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                textToSpeech.setLanguage(Locale.CHINA);
            }
        });
    }

    public static ChineseToSpeech getInstance(Context context) {
        if (instance == null) {
            instance = new ChineseToSpeech();
        }
        if (instance.textToSpeech == null) {
            instance.open(context.getApplicationContext());
        }
        return instance;
    }

    public static ChineseToSpeech getInstance() {
        return instance;
    }

    public void speechAdd(String text) {
        if (textToSpeech == null) {
            return;
        }
        // QUEUE_ADD plays alerts one after another instead of cutting off the one being spoken.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.nanoTime()));
    }

    public void destroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }
}
