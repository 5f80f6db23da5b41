// Stand-in for the maker's kids lock (part of the sign-in SDK, not served): a parental gate. It asks the sum of two
// two-digit numbers, typed on its number pad; only the right sum passes.
package kr.co.sysavan.kidslock

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import kotlin.random.Random

/** Calls [onPass] on the right answer and [onFail] on a wrong one or when closed; either once. */
internal class KidsLockDialog(
    context: Context,
    private val onPass: () -> Unit,
    private val onFail: () -> Unit,
) : Dialog(context) {
    private val left = Random.nextInt(11, 50)
    private val right = Random.nextInt(11, 50)
    private val answer = (left + right).toString()
    private val typed = StringBuilder()
    private var decided = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_kidslock)
        findViewById<TextView>(R.id.operand_left)!!.text = left.toString()
        findViewById<TextView>(R.id.operand_right)!!.text = right.toString()
        NUMBER_IDS.forEachIndexed { digit, id -> findViewById<TextView>(id)!!.setOnClickListener { type(digit) } }
        findViewById<View>(R.id.close)!!.setOnClickListener { decide(false) }
        setOnCancelListener { decide(false) }
    }

    private fun type(digit: Int) {
        typed.append(digit)
        findViewById<TextView>(R.id.result)!!.text = typed.toString()
        if (typed.length == answer.length) decide(typed.toString() == answer)
    }

    private fun decide(passed: Boolean) {
        if (decided) return
        decided = true
        dismiss()
        if (passed) onPass() else onFail()
    }

    private companion object {
        val NUMBER_IDS = intArrayOf(
            R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9,
        )
    }
}
