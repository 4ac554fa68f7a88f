/*
 * Drives the bank-account binding screen through the BankInfoView callbacks. onGetBankInfo and
 * onBind show an already bound account read-only, and onUnBind turns the four rows into input
 * fields. Save checks that all four inputs are filled and passes a BindBankReq with the user's
 * bound mobile to the presenter. When the bind succeeds, onBindBank records it in UserDataManager
 * and closes the screen. The deposit bank cannot be typed; it is picked from a bottom wheel dialog
 * whose entries come from the bank.json asset.
 */
package com.obdano.leaguefamily.setting.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import com.teltaria.framework.dialog.ViewBindingBottomDialog
import com.teltaria.framework.mvp.BaseMvpActivity
import com.teltaria.framework.user.UserDataManager
import com.teltaria.framework.widgets.wheelview.adapter.AbstractWheelTextAdapter
import com.google.gson.GsonBuilder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityIdCardBinding
import com.obdano.leaguefamily.databinding.DialogFormSingleSelectBinding
import com.obdano.leaguefamily.setting.entity.BankInfo
import com.obdano.leaguefamily.setting.entity.BindBankReq
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Reuses the ActivityIdCardBinding layout, whose four item rows (account holder, card number,
 * deposit bank, sub-branch) each expose tvTitle, etContent, tvDesc and ivMore.
 */
class BankInfoActivity : BaseMvpActivity<ActivityIdCardBinding, BankInfoPresenter>(),
    BankInfoView {

    override fun getLayoutRes() = R.layout.activity_id_card

    /**
     * Left empty, so no loading indicator appears while the presenter is working.
     */
    override fun showLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.itemAccountHolder.tvTitle.text = "开户人"
        viewBinding.itemBankInfo.tvTitle.text = "银行卡号"
        viewBinding.itemDepositBank.tvTitle.text = "开户银行"
        viewBinding.itemSubBank.tvTitle.text = "开户支行"

        // Trims all four inputs and calls bindBank only when none is empty; for example, a
        // sub-branch of only spaces trims to an empty string and shows the prompt toast instead.
        viewBinding.btnSave.setOnClickListener {
            val accountName = viewBinding.itemAccountHolder.etContent.text.toString().trim()
            val cardNumber = viewBinding.itemBankInfo.etContent.text.toString().trim()
            val name = viewBinding.itemDepositBank.etContent.text.toString().trim()
            val subName = viewBinding.itemSubBank.etContent.text.toString().trim()
            if (accountName.isNotEmpty() && cardNumber.isNotEmpty() && name.isNotEmpty() && subName.isNotEmpty()) {
                val phone = UserDataManager.getBindMobile()
                presenter.bindBank(phone, BindBankReq(accountName, cardNumber, name, subName))
            } else
                showToast("请确保内容已全部输入完毕")
        }
    }

    override fun showError(e: Throwable) {
        showToast(e.message)
    }

    /**
     * Puts the bound values into the read-only description texts; of the four rows, only the
     * deposit-bank row also shows its more arrow here.
     */
    override fun onGetBankInfo(bankInfo: BankInfo) {
        viewBinding.itemAccountHolder.tvDesc.text = bankInfo.accountName
        viewBinding.itemBankInfo.tvDesc.text = bankInfo.cardNumber
        viewBinding.itemDepositBank.ivMore.visibility = View.VISIBLE
        viewBinding.itemDepositBank.tvDesc.text = bankInfo.name
        viewBinding.itemSubBank.tvDesc.text = bankInfo.subName
    }

    /**
     * Hides the save button, so no bind request can be started from this screen once a bank is
     * bound.
     */
    override fun onBind() {
        viewBinding.btnSave.visibility = View.GONE
    }

    /**
     * Makes every row editable by showing its input field with a hint and hiding its description
     * text.
     */
    override fun onUnBind() {
        viewBinding.itemAccountHolder.etContent.apply {
            hint = "请输入开户人真实姓名"
            visibility = View.VISIBLE
        }
        viewBinding.itemBankInfo.etContent.apply {
            hint = "请输入银行卡号"
            visibility = View.VISIBLE
        }
        viewBinding.itemDepositBank.etContent.apply {
            hint = "请选择开户银行"
            visibility = View.VISIBLE
        }
        viewBinding.itemDepositBank.ivMore.visibility = View.VISIBLE
        viewBinding.itemSubBank.etContent.apply {
            hint = "请正确填写开户支行信息"
            visibility = View.VISIBLE

        }

        viewBinding.itemAccountHolder.tvDesc.visibility = View.GONE
        viewBinding.itemBankInfo.tvDesc.visibility = View.GONE
        viewBinding.itemDepositBank.tvDesc.visibility = View.GONE
        viewBinding.itemSubBank.tvDesc.visibility = View.GONE

        // Limits card-number entry to the numeric keyboard class.
        viewBinding.itemBankInfo.etContent.inputType = InputType.TYPE_CLASS_NUMBER

        // Disables typing in the deposit-bank field, so its text is set only by
        // SingleSelectDialog, which opens when the whole row is clicked.
        viewBinding.itemDepositBank.etContent.apply {
            isEnabled = false
            isClickable = true
        }
        viewBinding.itemDepositBank.root.setOnClickListener {
            val dialog = SingleSelectDialog(this)
            dialog.show()
        }
    }

    override fun onBindBank() {
        showToast("保存成功")
        UserDataManager.setBindBank(true)
        finish()
    }

    /**
     * Gson fills these fields from the bank.json keys of the same names, and each value is read as
     * one bank's display string.
     */
    data class Bank(
        val ABC: String,
        val BOC: String,
        val CCB: String,
        val CEB: String,
        val CIB: String,
        val CITIC: String,
        val CMB: String,
        val CMBC: String,
        val COMM: String,
        val GDB: String,
        val HXBANK: String,
        val ICBC: String,
        val NBBANK: String,
        val PSBC: String,
        val SHBANK: String,
        val SPABANK: String,
        val SPDB: String
    )

    inner class SingleSelectDialog(context: Context) :
        ViewBindingBottomDialog<DialogFormSingleSelectBinding>(context) {

        /**
         * Runs as an inner class, so assets is the activity's. It joins the file's lines without
         * newlines and parses the result into Bank. The use block closes the reader even if
         * reading throws.
         */
        private fun getBank(): Bank {
            val bankJson = assets.open("bank.json")
            val inputReader = InputStreamReader(bankJson, Charsets.UTF_8)
            val bufReader = BufferedReader(inputReader)
            var lineTxt: String
            val stringBuilder = StringBuilder()

            lineTxt = ""
            bufReader.use { reader ->
                while (reader.readLine()?.also { lineTxt = it } != null) {
                    stringBuilder.append(lineTxt)
                }
            }

            return GsonBuilder().create().fromJson(stringBuilder.toString(), Bank::class.java)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val bank = getBank()
            val bankList = ArrayList<String>()

            // Each declared field of Bank holds one bank's display name
            val fields = bank.javaClass.declaredFields
            fields.forEach {
                // Kotlin backs these properties with private fields, so access must be enabled
                // before get() works; the list order follows the order that declaredFields
                // returns.
                it.isAccessible = true
                bankList.add(it.get(bank) as String)
            }
            // Writes the entry at the wheel's current index into the activity's deposit-bank field
            // and sets its text to black. The this@BankInfoActivity qualifier is needed because
            // the dialog has its own viewBinding.
            viewBinding.tvConfirm.setOnClickListener {
                val index = viewBinding.wheelView.currentItem
                this@BankInfoActivity.viewBinding.itemDepositBank.etContent.setText(bankList[index])
                this@BankInfoActivity.viewBinding.itemDepositBank.etContent.setTextColor(
                    Color.BLACK
                )
                dismiss()
            }

            viewBinding.tvCancel.setOnClickListener {
                dismiss()
            }

            viewBinding.tvTitle.text = "选择开户银行"

            viewBinding.wheelView.apply {
                showSelectStroke(true)
                setVisibleItems(3)

                // While the wheel scrolls, the title switches to the bank under the selection and
                // replaces the heading set above.
                addChangingListener { _, _, newValue ->
                    viewBinding.tvTitle.text = bankList[newValue]
                }

                // The adapter serves bankList by index and reports its size as the count, so the
                // wheel's indices match the confirm lookup.
                this.viewAdapter = object : AbstractWheelTextAdapter(this@SingleSelectDialog.context) {
                    override fun getItemText(index: Int): CharSequence {
                        return bankList[index]
                    }

                    override fun getItemsCount(): Int {
                        return bankList.size
                    }
                }
            }

            // Starts the wheel on the first entry; confirming without scrolling picks bankList[0].
            viewBinding.wheelView.currentItem = 0
        }
    }
}
