/*
 * Compound password field that checks every edit against four character-class patterns and a
 * 14-character minimum. It recolours and shows or hides per-class rule views, puts a check end
 * icon on the field when the password is valid, and reports the text and its validity through
 * onPasswordTextChange. The text watcher drives validatePassword, which refreshes passwordText,
 * the has* flags and conditionResults. showValidationError and the focus listener only read that
 * state, so they reflect the most recent edit.
 */
package com.ixlevik.air.app.widget

import app.ui.state.BindingAdapters
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.uhooair.R
import app.databinding.PasswordValidationsBinding
import kotlin.text.Regex

class TextInputLayoutPasswordValidationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: PasswordValidationsBinding =
        PasswordValidationsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the current text paired with allConditionsMet after every edit; the default does
     * nothing.
     */
    var onPasswordTextChange: (Pair<String, Boolean>) -> Unit = { }

    /**
     * Each class pattern needs one matching character anywhere, checked with containsMatchIn, and
     * does not depend on its position.
     */
    private val lowercasePattern = Regex("^(?=.*[a-z]).")
    private val uppercasePattern = Regex("^(?=.*?[A-Z]).")
    private val numberPattern = Regex("^(?=.*?[0-9]).")
    /**
     * Passes only when 14 or more characters sit in one run, so "abcDEF123!" (10 characters)
     * fails.
     */
    private val lengthPattern = Regex(".{14,}")
    private val specialCharPattern =
        Regex("^(?=.*?[~`! @#\$%^&*()_\\-+={\\[}\\]|\\\\:;\"'<,>.?/]).")
    /**
     * Holds only the four class flags, never length, so its true count ranges from 0 to 4; it
     * stays empty until the first edit.
     */
    private val conditionResults: HashMap<String, Boolean> = HashMap()

    private var hasLowercase = false
    private var hasUppercase = false
    private var hasNumber = false
    private var hasMinLength = false
    private var hasSpecialChar = false
    private var allConditionsMet = false
    /**
     * True only after focus is lost on a valid password, which hides the rules panel until focus
     * returns.
     */
    private var helperSuppressed = false
    /**
     * Set by setConditionLabels or showValidationError before it is read, since reading an unset
     * lateinit throws.
     */
    private lateinit var currentContext: Context

    private val greenColor = ContextCompat.getColor(context, R.color.sensorGreenText)
    private val grayColor = ContextCompat.getColor(context, R.color.uhooGrayDark)
    private val checkIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_validation)

    private var passwordText: String = ""

    init {
        // The focus listener and the text watcher both write helperSuppressed and
        // allConditionsMet, so panel visibility follows whichever event ran last.
        binding.passwordInput.onFocusChangeListener = createFocusChangeListener()

        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validatePassword(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun getPasswordText(): String = binding.passwordInput.text.toString()

    fun createFocusChangeListener(): View.OnFocusChangeListener =
        View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            helperSuppressed = !hasFocus && allConditionsMet
            BindingAdapters.setViewVisible(binding.rulesLayout, !helperSuppressed)
        }

    /**
     * Stores the context so later string lookups can reuse it.
     */
    fun setConditionLabels(context: Context) {
        currentContext = context
        binding.matchRule.text = context.getString(R.string.password_condition_lowercase)
        binding.counterText.text = currentContext.getString(R.string.password_condition_uppercase)
        binding.strengthText.text = currentContext.getString(R.string.password_condition_number)
        binding.hintText.text = currentContext.getString(R.string.password_condition_specialchar)
        binding.spaceRule.text = currentContext.getString(R.string.password_condition_length)
    }

    fun setTitle(title: String) {
        binding.symbolRule.text = title
    }

    /**
     * Errors are chosen in priority order: empty, too short, then fewer than three classes. When
     * every check passes, no error is set here; an existing error is cleared on the next edit
     * instead.
     */
    fun showValidationError(context: Context) {
        currentContext = context
        when {
            passwordText.isEmpty() -> {
                binding.passwordLayout.error =
                    currentContext.getString(R.string.required_field_error)
                binding.passwordLayout.isErrorEnabled = true
            }
            // Length is ruled out here, so the else branch only has to count classes.
            !lengthPattern.containsMatchIn(passwordText) -> {
                binding.passwordLayout.error =
                    currentContext.getString(R.string.error_password_min, 14)
                binding.passwordLayout.isErrorEnabled = true
            }
            else -> {
                val countCheckedConditions = conditionResults.filter { it.value }.size
                if (countCheckedConditions < 3) {
                    binding.passwordLayout.error =
                        currentContext.getString(R.string.include_characters_allowed)
                    binding.passwordLayout.isErrorEnabled = true
                }
            }
        }
    }

    fun validatePassword(editable: Editable?) {
        editable?.let { txt ->
            binding.passwordLayout.isErrorEnabled = false
            passwordText = txt.toString()
            hasLowercase = lowercasePattern.containsMatchIn(txt.toString())
            hasUppercase = uppercasePattern.containsMatchIn(txt.toString())
            hasNumber = numberPattern.containsMatchIn(txt.toString())
            hasMinLength = lengthPattern.containsMatchIn(txt.toString())
            hasSpecialChar = specialCharPattern.containsMatchIn(txt.toString())

            conditionResults["lowercase"] = hasLowercase
            conditionResults["uppercase"] = hasUppercase
            conditionResults["number"] = hasNumber
            conditionResults["special"] = hasSpecialChar

            // Valid when at least three character classes are present and the length is sufficient
            val countCheckedConditions = conditionResults.filter { it.value }.size
            // For example, "abcdefghijKLM1" has lowercase, uppercase and number (3 classes) and 14
            // characters, so it is valid; "abcdefghijklmn" has 1 class and is not.
            allConditionsMet = countCheckedConditions >= 3 && hasMinLength
            binding.passwordLayout.setEndIconDrawable(if (allConditionsMet) checkIcon else null)

            // Reapplies the focus-driven visibility so an edit does not override a panel hidden on
            // blur.
            BindingAdapters.setViewVisible(binding.rulesLayout, !helperSuppressed)
            binding.matchRule.setTextColor(if (hasLowercase) greenColor else grayColor)
            binding.counterText.setTextColor(if (hasUppercase) greenColor else grayColor)
            binding.strengthText.setTextColor(if (hasNumber) greenColor else grayColor)
            binding.hintText.setTextColor(if (hasSpecialChar) greenColor else grayColor)
            BindingAdapters.setViewVisible(binding.lengthRule, hasLowercase)
            BindingAdapters.setViewVisible(binding.digitRule, hasUppercase)
            BindingAdapters.setViewVisible(binding.uppercaseRule, hasNumber)
            BindingAdapters.setViewVisible(binding.lowercaseRule, hasSpecialChar)

            // Runs last so the listener sees flags and views already updated.
            onPasswordTextChange(Pair(txt.toString(), allConditionsMet))
        }
    }
}
