/*
 * Wraps RxBinding streams: view clicks pass at most once per second to ViewClickObserver, and
 * EditText edits become a stream of true values for EditCombineLatestConsumer.
 */
package client.torsavan_overseas.base.util

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object RxUtils {

    fun view_Click(viewClick:View,rxClickOnNext: RxClickOnNext?){
        viewClick.clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe(ViewClickObserver(rxClickOnNext))
    }

    fun edit_CombineLatest(text:EditText,but:Button){
        // skip(1) drops the text that textChanges emits on subscription, so only later edits
        // count.
        val textObservable = text.textChanges().skip(1)
        Observable.combineLatest(textObservable,textObservable,textObservable
        ) { t1, t2, t3 ->
            true
        }.subscribe(EditCombineLatestConsumer)
    }
}
