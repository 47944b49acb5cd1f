/*
 * Runs a single-screen calculator in which digit keys build the text in entry and on the display,
 * and operator keys store the shown number in num1 and record the pending operator in op and in
 * one opl_ flag. equal() later combines num1 with the display through add(), sub(), mult() or
 * div(). Every operation reads its second operand back from the display text, and every result
 * goes back out through show(). Memory keys keep a running total in mem, and the percent and
 * inverse keys pick a formula from whichever opl_ flag is set. Each key vibrates, and while soundf
 * is nonzero most keys also speak through the TextToSpeech engine that onCreate starts and
 * onDestroy releases.
 */
package com.in22022.basiccalc

import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import java.util.Locale

/**
 * Acts as its own TextToSpeech.OnInitListener, so the engine created in onCreate reports its
 * startup result to onInit here.
 */
class MainActivity : AppCompatActivity(),TextToSpeech.OnInitListener {

    /**
     * Picks US English once the engine reports success. A missing or unsupported language and a
     * failed start are only logged, and the sound key still works either way.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    /**
     * entry is the text of the number being typed. "0" means the next digit replaces it. "" means
     * the next digit starts a fresh number after an operator or result.
     */
    var entry = "0"
    /**
     * Holds the pending operator as "+", "-", "*", "/" or "" for none. equal() dispatches on it
     * and sets it back to "".
     */
    var op = ""
    /**
     * Holds the last value computed by add(), sub(), mult() or div(). It is written and shown only
     * there.
     */
    var result = 0.0
    /**
     * Holds the first operand, captured from the display when an operator key or = is pressed.
     * Every operation combines it with whatever the display shows at that moment.
     */
    var num1 = 0.0
    var num2 = 0.0
    /**
     * Each opl_ flag is 1 while its operator is pending. add(), mult() and the numPressed-1
     * branches of sub() and div() compute only when their flag is 1. equal(), clearAll() and the
     * percent and inverse keys set the flags back to 0.
     */
    var opl_s = 0
    var opl_p = 0
    var opl_m = 0
    var opl_d = 0
    /**
     * numPressed is 1 once a digit was typed or memory shown since the last operator, and 0 right
     * after an operator.
     */
    var numPressed = 1
    /**
     * Holds the running memory total changed by M+ and M-. clearAll() does not touch it, so memory
     * survives the clear key.
     */
    var mem = 0.0
    var memSet = 0
    /**
     * Holds the output of the percent or inverse key. It is shown but never copied into num1 or
     * result.
     */
    var pers = 0.0
    var xn = 0
    private var tts: TextToSpeech? = null

    /**
     * A nonzero value turns spoken key names on. It starts at 0, so the app stays silent until the
     * speaker key is pressed.
     */
    var soundf = 0

    /**
     * speakOut() needs API 21, and every key handler created here can call it.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Passing this as the listener routes the engine's startup result to onInit.
        tts = TextToSpeech(this,this)

        // Gives a 40 millisecond buzz on each key press.
        fun vibrate(){
            val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
            v.vibrate(40)
        }
        // Puts ch into entry and shows the whole entry. A "0" entry is replaced, so 0 then 7 shows
        // "7". An empty entry, as left after an operator, simply becomes ch. Setting numPressed
        // lets the next operator key use this number as its second operand.
        fun appendDigit(ch: String) {
            if (entry == "0") {
                entry = ch
                findViewById<TextView>(R.id.txt1).text = entry
            } else {
                entry += ch
                findViewById<TextView>(R.id.txt1).text = entry
            }
            numPressed = 1
        }
        // Resets the display, entry, the pending operator, the operands and all opl_ flags. mem,
        // memSet and soundf are left as they are.
        fun clearAll() {
            entry = "0"
            findViewById<TextView>(R.id.txt1).text = "0"
            op = ""
            num1 = 0.0
            num2 = 0.0
            result = 0.0
            opl_p = 0
            opl_s = 0
            opl_m = 0
            opl_d = 0
            numPressed = 1
        }

        findViewById<Button>(R.id.btad).setOnClickListener (
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    vibrate()
                    if (soundf != 0) {
                        speakOut("plus")
                    }
                    
                    // numPressed is 1 when a digit was typed or memory shown since the last
                    // operator. On the first plus, any other pending operator is resolved and the
                    // display becomes num1.
                    // When plus is already pending, add() shows num1 plus the display and that
                    // becomes num1: 2 + 3 + shows 5 with num1 = 5.
                    if (numPressed == 1) {
                        if (opl_p == 0) {
                            // Resolves any other pending operator first. For example, 5 - 3 +
                            // shows 2, and 2 then becomes num1.
                            equal()
                            num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                            op = "+"
                            opl_p = 1
                            numPressed = 0
                            // Clearing entry makes the next digit start a new operand, while the
                            // display keeps showing num1 until then.
                            entry = ""
                        } else {
                            add()
                            num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                            opl_p = 1
                            numPressed = 0
                            op = "+"
                        }
                    } else {
                        // No number has been typed since the last operator, so equal() applies the
                        // pending operator to num1 and the unchanged display: 5 + + shows 10. num1
                        // is not refreshed in this branch, so it still holds 5.
                        equal()
                        opl_p = 1
                        numPressed = 0
                        op = "+"
                    }
                }
            }
        )
        findViewById<Button>(R.id.btsb).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("minus")
                }
                
                if (numPressed == 1) {
                    if (opl_s == 0) {
                        equal()
                        num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        op = "-"
                        opl_s = 1
                        numPressed = 0
                        entry = ""
                    }
                    else {
                        // For a chained minus, sub() shows num1 minus the display, and that value
                        // becomes num1: 9 - 4 - shows 5. op keeps the "-" from the first press.
                        sub()
                        num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        opl_s = 1
                        numPressed = 0
                    }
                }
                else {
                    // With no new number, equal() reaches sub()'s numPressed-0 branch, so 9 - -
                    // shows 9 - 9 = 0 while num1 stays 9.
                    equal()
                    opl_s = 1
                    numPressed = 0
                    op = "-"
                }
            }
        })
        findViewById<Button>(R.id.btdv).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("division")
                }
                
                if (numPressed == 1) {
                    if (opl_d == 0) {
                        equal()
                        num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        op = "/"
                        opl_d = 1
                        numPressed = 0
                        entry = ""
                    }
                    else {
                        // For a chained divide, 8 / 2 / shows 4 and stores it as num1.
                        div()
                        num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        opl_d = 1
                        numPressed = 0
                    }
                }
                else {
                    // With no new number, equal() reaches div()'s numPressed-0 branch, so 8 / /
                    // shows 8 / 8 = 1.
                    equal()
                    opl_d = 1
                    numPressed = 0
                    op = "/"
                }
            }
        })
        findViewById<Button>(R.id.btx).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("multiply")
                }
                
                if (numPressed == 1) {
                    if (opl_m == 0) {
                        equal()
                        num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        op = "*"
                        opl_m = 1
                        numPressed = 0
                        entry = ""
                    }
                    else {
                        // For a chained multiply, 3 * 4 * shows 12 and stores it as num1.
                        mult()
                        num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        opl_m = 1
                        numPressed = 0
                    }
                }
                else {
                    // With no new number, mult() uses the display that still shows num1, so 3 * *
                    // shows 9 while num1 stays 3.
                    equal()
                    opl_m = 1
                    numPressed = 0
                    op = "*"
                }
            }
        })
        findViewById<Button>(R.id.bt1).setOnClickListener (
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Each digit key follows this same order: buzz, optional spoken name, then
                    // appendDigit().
                    vibrate()
                    if (soundf != 0) {
                        speakOut("one")
                    }
                    
                    appendDigit("1")
                }
            }
        )
        findViewById<Button>(R.id.bt2).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("two")
                }
                
                appendDigit("2")
            }
        })
        findViewById<Button>(R.id.bt3).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("three")
                }
                
                appendDigit("3")
            }
        })
        findViewById<Button>(R.id.bt4).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("four")
                }
                
                appendDigit("4")
            }
        })
        findViewById<Button>(R.id.bt5).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("five")
                }
                
                appendDigit("5")
            }
        })
        findViewById<Button>(R.id.bt6).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("six")
                }
                
                appendDigit("6")
            }
        })
        findViewById<Button>(R.id.bt7).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("seven")
                }
                
                appendDigit("7")
            }
        })
        findViewById<Button>(R.id.bt8).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("eight")
                }
                
                appendDigit("8")
            }
        })
        findViewById<Button>(R.id.bt9).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("nine")
                }
                
                appendDigit("9")
            }
        })
        findViewById<Button>(R.id.bt0).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0) {
                    speakOut("zero")
                }
                
                // Zero is not appended onto a display of "0", so leading zeros never build up.
                // Right after an operator (entry empty) it starts the new number.
                if (findViewById<TextView>(R.id.txt1).text != "0"){
                    appendDigit("0")
                }
            }
        })
        findViewById<Button>(R.id.btcom).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                // A point is added to a number already being typed only if it has none, so "12"
                // becomes "12." and "12.5" is left alone with no sound. An empty or "0" entry
                // becomes "0." instead, through appendDigit()'s append or replace rule.
                if (entry != "" && entry != "0"){
                    if (!entry.contains(".")){
                        if (soundf != 0){speakOut ("comma")}
                        
                        appendDigit(".")

                    }
                }
                else{
                    if (soundf != 0){speakOut ("comma")}
                    
                    appendDigit("0.")
                }
            }
        })

        findViewById<Button>(R.id.btclear).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0){speakOut ("cleared")}
                
                clearAll()
            }

        })
        findViewById<Button>(R.id.btn).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                // Works on the display text rather than the typed entry, so it can also negate a
                // shown result. entry takes that text, and digits typed next extend it.
                entry = findViewById<TextView>(R.id.txt1).text.toString()
                if (entry.contains("-")){
                    if (soundf != 0){speakOut ("positive")}
                    
                    // replace removes every minus sign, so "-5" becomes "5".
                    entry =  entry.replace("-", "")
                    findViewById<TextView>(R.id.txt1).text = entry
                }
                else if (entry == "0") {
                    entry = "0"
                    findViewById<TextView>(R.id.txt1).text = entry
                }else {
                    if (soundf != 0){speakOut ("negative")}
                    
                    entry = "-$entry"
                    findViewById<TextView>(R.id.txt1).text = entry
                }
            }
        })
        findViewById<Button>(R.id.btoff).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0){speakOut ("close")}
                // Closes the activity, which leads to onDestroy releasing the speech engine.
                finish()

            }
        })
        findViewById<Button>(R.id.bteq).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0){speakOut ("equal")}
                

                // Computes the pending operation if there is one. With op empty, the display is
                // left as it is.
                equal()
                // The settled display becomes num1 and is shown again through show(), which trims a
                // trailing ".0".
                num1 = findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                show(""+num1)


            }

        })
        findViewById<Button>(R.id.btbk).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                // At one character or fewer the display and entry go back to "0", so the next
                // digit replaces it and no key parses an empty display.
                if (findViewById<TextView>(R.id.txt1).text.length <= 1){
                    findViewById<TextView>(R.id.txt1).text = "0"
                    entry = "0"
                }
                else{
                    if (soundf != 0){speakOut ("back space")}
                    
                    // Drops the last character and copies the rest into entry, so "125" becomes
                    // "12" and the next digit extends it.
                    findViewById<TextView>(R.id.txt1).text = findViewById<TextView>(R.id.txt1).text.subSequence(0, findViewById<TextView>(R.id.txt1).text.length - 1).toString()
                    entry = findViewById<TextView>(R.id.txt1).text.toString()
                }


            }

        })
        findViewById<Button>(R.id.btmad).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (findViewById<TextView>(R.id.txt1).text != "") {
                    if (soundf != 0){speakOut ("add to memory")}
                    
                    // memSet marks that memory holds a value. MR and MC do nothing until it is 1.
                    memSet = 1
                    // Shows the memory line whenever memory has been changed.
                    findViewById<TextView>(R.id.txtm).visibility = View.VISIBLE
                    // Adds the shown value, so pressing M+ twice on 5 leaves mem at 10.0, which
                    // showMemory() displays as "M: 10".
                    mem += findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                    showMemory("M: $mem")

                }


            }

        })
        findViewById<Button>(R.id.btmsb).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (findViewById<TextView>(R.id.txt1).text != "") {
                    if (soundf != 0){speakOut ("subtract from memory")}
                    
                    memSet = 1
                    findViewById<TextView>(R.id.txtm).visibility = View.VISIBLE
                    // Subtracts the shown value, so M- on 3 with mem at 10 displays "M: 7".
                    mem -= findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                    showMemory("M: $mem")

                }


            }

        })
        findViewById<Button>(R.id.btmc).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (memSet == 1) {
                    if (soundf != 0){speakOut ("clear the memory")}
                    
                    // Hides the memory line and shows the stored total on the display. Then, like
                    // MR, it counts as a typed number and empties memory.
                    findViewById<TextView>(R.id.txtm).visibility = View.INVISIBLE
                    // This runs before mem is reset, so the display gets the stored total rather
                    // than 0.
                    show("$mem")
                    entry = ""
                    numPressed = 1
                    memSet = 0
                    mem = 0.0

                }


            }

        })
        findViewById<Button>(R.id.btmr).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (memSet == 1) {
                    if (soundf != 0){speakOut ("memory content")}
                    
                    // show() trims the trailing ".0", so a mem of 10.0 appears as "10".
                    show("$mem")
                    // Clearing entry makes the next digit start a new number instead of extending
                    // the recalled value, which counts as a typed number for a pending operator.
                    entry = ""
                    numPressed = 1
                }


            }

        })
        findViewById<Button>(R.id.btpr).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0){speakOut ("percentage")}
                
                // The flags are checked in the order plus, minus, multiply, divide, and the first
                // set flag picks the formula. With num1 200 and 10 shown, plus gives 200 + 2 * 10
                // = 220 and minus gives 180.
                if (opl_p == 1) {
                    pers = num1 + (num1/100.0) * findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                    show("$pers")
                }
                else if (opl_s >= 1) {
                    pers = num1 - (num1/100.0) * findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                    show("$pers")
                }
                else if (opl_m == 1) {
                    // Multiply gives 10 percent of num1: 200 and 10 give 2 * 10 = 20.
                    pers = (num1/100.0) * findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                    show("$pers")
                }
                else if (opl_d >= 1) {
                    // Divide reports num1 as a percentage of the display: 50 and 200 give 50 / 200
                    // * 100 = 25. A zero display skips that division and shows 0 / 100.
                    if (findViewById<TextView>(R.id.txt1).text.toString().toDouble() != 0.0) {
                        pers = (num1 /  findViewById<TextView>(R.id.txt1).text.toString().toDouble()) * (100.0)
                        show("$pers")
                    }else{
                        pers = (findViewById<TextView>(R.id.txt1).text.toString().toDouble() / 100.0)
                        show("$pers")
                    }
                }else{
                    // With no operator pending, the display is divided by 100, so 50 gives 0.5.
                    pers = (findViewById<TextView>(R.id.txt1).text.toString().toDouble() / 100.0)
                    show("$pers")
                }

                // Clearing every flag and op ends the pending operation, so a following = leaves
                // the shown value in place. num1, entry and numPressed keep their values.
                opl_p = 0
                opl_s = 0
                opl_d = 0
                opl_m = 0
                op = ""
            }

        })
        findViewById<Button>(R.id.btby).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()
                if (soundf != 0){speakOut ("inverse")}
                
                // Takes the reciprocal of the display and folds it into the pending operation.
                // With num1 8 and 4 shown, plus gives 8.25 and minus gives 7.75.
                if (opl_p == 1) {
                    pers = num1 + (1.0/ findViewById<TextView>(R.id.txt1).text.toString().toDouble())
                    show("$pers")
                }
                else if (opl_s == 1) {
                    pers = num1 - (1.0/ findViewById<TextView>(R.id.txt1).text.toString().toDouble())
                    show("$pers")
                }
                else if (opl_m == 1) {
                    // Multiplying by 1/x is done as num1 / x, so 8 and 4 give 2.
                    pers = num1 / findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                    show("$pers")
                }
                else if (opl_d == 1) {
                    // Dividing by 1/x is done as num1 * x, so 8 and 4 give 32. A zero display
                    // instead gives 1 / 0, which a Double evaluates to Infinity, and show()
                    // displays it as "Infinity".
                    if (findViewById<TextView>(R.id.txt1).text.toString().toDouble() != 0.0) {
                        pers = num1 *  findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                        show("$pers")
                    }else{
                        pers = (1.0 / findViewById<TextView>(R.id.txt1).text.toString().toDouble())
                        show("$pers")
                    }
                }else{
                    // With no operator pending, this is a plain reciprocal, so 4 gives 0.25.
                    pers = (1.0 / findViewById<TextView>(R.id.txt1).text.toString().toDouble())
                    show("$pers")
                }
                // Ends the pending operation the same way the percent key does.
                opl_p = 0
                opl_s = 0
                opl_d = 0
                opl_m = 0
                op = ""
            }

        })
        findViewById<Button>(R.id.btspk).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                vibrate()

                // The announcement comes before soundf changes and outside any soundf check, so
                // both switching off and switching on are spoken.
                if ( soundf != 0) {
                    speakOut("sound off")
                    soundf = 0
                    // The button label shows the new sound state.
                    findViewById<Button>(R.id.btspk).text = "\uD83D\uDD08\u2717"
               }
                else{
                    speakOut("sound on")
                    soundf = 1
                    findViewById<Button>(R.id.btspk).text = "\uD83D\uDD09"
                }

            }

        })
    }
    // Shows the value on the display, dropping a trailing ".0"
    fun show(value : String){
        // Compares the last two characters, so a value needs at least two. Every caller passes a
        // Double's text, which has at least three, such as "0.0" or "NaN". A value such as
        // "1.0E10" ends in "10" and is shown unchanged.
        if (value.substring(value.lastIndex - 1, value.lastIndex + 1) == ".0"){
            findViewById<TextView>(R.id.txt1).text = value.substring(0, value.lastIndex - 1)
        }else{
            findViewById<TextView>(R.id.txt1).text = value
        }
    }
    /**
     * Trims like show() but writes to the memory line. Its callers pass "M: " plus the total, so
     * "M: 5.0" becomes "M: 5".
     */
    fun showMemory(value : String){
        if (value.substring(value.lastIndex - 1, value.lastIndex + 1) == ".0"){
            findViewById<TextView>(R.id.txtm).text = value.substring(0, value.lastIndex - 1)
        }else{
            findViewById<TextView>(R.id.txtm).text = value
        }
    }

    /**
     * Runs the operation op names, then clears op and that operation's flag. The flag is reset
     * only after the call because add(), mult() and the numPressed-1 branches of sub() and div()
     * do nothing while it is 0.
     */
    fun equal(){
        if (op == "+"){
            add()
            op = ""
            opl_p = 0
        }else if (op == "-"){
            sub()
            op = ""
            opl_s = 0
        }else if (op == "*"){
            mult()
            op = ""
            opl_m = 0
        }else if (op == "/"){
            div()
            op = ""
            opl_d = 0
        }
    }
    /**
     * Only acts while plus is pending. Clearing entry makes the next digit replace the shown
     * result.
     */
    fun add(){
        if (opl_p == 1) {
            // The second operand is read from the display, so num1 5 with 3 shown gives 8.0,
            // displayed as "8".
            result = num1 + findViewById<TextView>(R.id.txt1).text.toString().toDouble()
            show(""+result)
            entry = ""
        }
    }
    /**
     * With no digit or memory value since the operator (numPressed 0), the display minus num1 is
     * shown instead of num1 minus the display.
     */
    fun sub(){
        if (numPressed == 1) {
            if (opl_s == 1) {
                // num1 9 with 4 shown gives 5.
                result = num1 - findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                show(""+result)
                entry = ""

            }
        }else{
            // Reached through equal() when = or another operator key follows minus with no new
            // number, so 9 - = shows 9 - 9 = 0.
            result = findViewById<TextView>(R.id.txt1).text.toString().toDouble() - num1
            show(""+result)
            entry = ""
        }
    }
    fun mult(){
        // There is no numPressed check here, so 3 * = gives 3 * 3 = 9 because the display still
        // shows num1.
        if (opl_m == 1) {
            result = num1 * findViewById<TextView>(R.id.txt1).text.toString().toDouble()
            show(""+result)
            entry = ""

        }
    }
    /**
     * Same split as sub(): with numPressed 0, the display is divided by num1.
     */
    fun div(){
        if (numPressed == 1) {
            if (opl_d == 1) {
                // Double division does not throw: a zero display gives Infinity, or NaN for 0 / 0,
                // and show() displays those words as they are.
                result = num1 / findViewById<TextView>(R.id.txt1).text.toString().toDouble()
                show(""+result)
                entry = ""

            }
        }else{
            // 8 / = shows 8 / 8 = 1.
            result = findViewById<TextView>(R.id.txt1).text.toString().toDouble() / num1
            show(""+result)
            entry = ""
        }
    }

    /**
     * The speak() overload with a Bundle and an utterance id needs API 21, matching this
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun speakOut(text: String) {
        // QUEUE_FLUSH drops anything still being spoken, so a quick second key press cuts off the
        // previous word.
        tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null,"")
    }

    /**
     * Stops any speech and releases the engine before the activity is torn down. The ?. call skips
     * this when tts is null.
     */
    override fun onDestroy() {
        tts?.let {
            it.stop()
            it.shutdown()
        }
        super.onDestroy()
    }

}
