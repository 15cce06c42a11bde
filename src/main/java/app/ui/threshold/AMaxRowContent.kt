/*
 * Draws one row of the threshold editor. The left field shows thresholdData.aMax and is given
 * AMaxChangeHandler, which writes each typed string back into aMax, and AMaxSelectAction, which
 * sends the stored aMax to the fragment's view model tagged ThresholdTag.A_MAX. The right field
 * shows a value taken from the user settings for dataLabel and gets NoOpAction and
 * NoOpStringHandler, so nothing done there reaches thresholdData. Every value shown is read from
 * thresholdData and fragment on each run of invoke, so text stored by the change handler appears
 * at the next run.
 */
package app.ui.threshold

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.i_2

import app.ui.components.autoSizeTextField

import com.ixlevik.air.data.local.biz.threshold.ThresholdColor
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin

import f0.t_2

import h0.e3_2
import h0.f2_2
import h0.m_2
import h0.o_2

import j2.h_2

import kotlin.jvm.functions.Function2

import m1.g_2

import s0.b_2

import v.h0_2
import v.i0_2
import v.k0_2

// Row with the editable a-max field and the read-only upper limit for the sensor, separated by a dash.
internal class AMaxRowContent(
    private val thresholdData: ThresholdDataKotlin,
    private val fragment: EditThresholdFragment,
    private val dataLabel: String
) : Function2<m_2, Int, Unit> {
    /**
     * Worked check of the mask: changed = 0 gives (0 and 11) xor 2 = 2, so the body runs; changed
     * = 2 gives (2 and 11) xor 2 = 0, so the body runs only if composer.u() is false, and
     * otherwise composer.E() alone is called.
     */
    override fun invoke(composer: m_2, changed: Int) {
        // Skips recomposition when nothing changed and the composer allows skipping.
        if (((changed and 0b1011 xor 0b0010) != 0 || !composer.u())) {
            // o_2.T is called only when o_2.I() is true, with a fixed key, the incoming changed
            // value and a label string; the o_2.S call at the end of the body sits behind the same
            // check.
            if (o_2.I()) {
                o_2.T(
                    -242341292,
                    changed,
                    -1,
                    "com.ixlevik.air.ui.biz.device.edit.threshold.EditThresholdFragment.FiveItemViews.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EditThresholdFragment.kt:724)"
                )
            }
            // emptyModifier is the shared base: the outer row modifier and both box modifiers are
            // derived from it, so a change here reaches all three.
            val emptyModifier = androidx.compose.ui.e_2.a_5
            // Only the outer row gets h_2.n(4) applied through f_2.i; the boxes inside start again
            // from emptyModifier.
            val outerModifier = f_2.i(emptyModifier, h_2.n(4))
            // alignments supplies c() for the row and g() for both boxes, so the two boxes share
            // one setting and the row uses another.
            val alignments = b_2.a
            val alignment = alignments.c()
            composer.g(693286680)
            // The row's measure policy combines v.b_2.a.d() with alignment and is handed to the
            // row updater below, which passes it to the node together with uiNode.e().
            val rowMeasurePolicy =
                h0_2.a(
                    v.b_2.a.d(),
                    alignment,
                    composer,
                    48
                )
            composer.g(-1323940314)
            // compoundKeyHash is read here, before the node branch, and is later compared with h()
            // inside the updater block.
            val compoundKeyHash = h0.j_2.a(composer, 0)
            val compositionLocalMap = composer.H()
            val uiNode = g_2.g0
            val nodeConstructor = uiNode.a()
            // rowMaterializer is built from outerModifier now but invoked only after the updater
            // block has set the measure policy, the local map and the hash.
            val rowMaterializer = k1.w_2.b(outerModifier)
            // When composer.z() is not an h0.f_2, h0.j_2.c() is called before any node work
            // starts.
            if (!(composer.z() is h0.f_2))
                h0.j_2.c()
            composer.t()
            // nodeConstructor is used only on the composer.o() branch; on the other branch
            // composer.J() is called and the constructor goes unused.
            if (composer.o())
                composer.y(nodeConstructor)
            else composer.J()
            val rowUpdater = e3_2.a(composer)
            with(rowUpdater) {
                e3_2.b(
                    this,
                    rowMeasurePolicy,
                    uiNode.e()
                )
                e3_2.b(this, compositionLocalMap, uiNode.g())
                val setCompoundKeyHash = uiNode.b()
                // K and f receive the hash only when o() is true or h() differs from
                // compoundKeyHash; with o() false and h() equal to it, this block writes nothing.
                if ((o() || h() != compoundKeyHash)) {
                    K(compoundKeyHash)
                    f(compoundKeyHash, setCompoundKeyHash)
                }
            }
            // Content added after this call belongs to the row; each box below repeats the same
            // order of build, update block, then materializer call.
            rowMaterializer
                .invoke(
                    f2_2.a(
                        f2_2.b(
                            composer
                        )
                    ), composer, 0
                )
            composer.g(2058660585)
            val rowScope = k0_2.a
            // Both boxes get identical arguments here (rowScope, the i_2.f result, 1.0f, false),
            // so the two halves of the row receive the same settings from i0_2.a.
            val modifier =
                i0_2.a(
                    rowScope,
                    i_2.f(emptyModifier, 0.0f, 1, null),
                    1.0f,
                    false,
                    2,
                    null
                )
            composer.g(733328855)
            // Each box's measure policy uses alignments.g() and false; the second box repeats
            // these exact values.
            val measurePolicy =
                v.f_2.h(
                    alignments.g(),
                    false,
                    composer,
                    0
                )
            composer.g(-1323940314)
            val boxKeyHash = h0.j_2.a(composer, 0)
            val boxLocalMap = composer.H()
            val boxConstructor = uiNode.a()
            val boxMaterializer = k1.w_2.b(modifier)
            if (!(composer.z() is h0.f_2))
                h0.j_2.c()
            composer.t()
            if (composer.o())
                composer.y(boxConstructor)
            else composer.J()
            val boxUpdater = e3_2.a(composer)
            with(boxUpdater) {
                e3_2.b(
                    this, measurePolicy,
                    uiNode.e()
                )
                e3_2.b(
                    this, boxLocalMap, uiNode
                        .g()
                )
                val setBoxKeyHash = uiNode.b()
                if ((o() || h() != boxKeyHash)) {
                    K(boxKeyHash)
                    f(boxKeyHash, setBoxKeyHash)
                }
            }
            boxMaterializer
                .invoke(
                    f2_2.a(
                        f2_2.b(
                            composer
                        )
                    ), composer, 0
                )
            composer.g(2058660585)
            val boxScope = v.g_2.a
            // A single ThresholdColor.RED value colours the whole row: textColor for the editable
            // field and the dash, textDisabledColor for the read-only field.
            val color = ThresholdColor.RED
            // Editable field: it shows the current thresholdData.aMax and passes true.
            // AMaxSelectAction and AMaxChangeHandler both hold the same thresholdData, so the
            // select action always sends the text most recently stored by the handler.
            autoSizeTextField(
                null,
                thresholdData.aMax,
                0L,
                0L,
                color.textColor,
                true,
                0,
                AMaxSelectAction(
                    fragment,
                    thresholdData
                ),
                AMaxChangeHandler(
                    thresholdData
                ),
                composer,
                221184,
                77
            )
            // The sequence O, P, O, O follows each box's field; the second box repeats it below,
            // and the row's own sequence comes last.
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            // The dash sits between the two boxes, in the row's textColor, with d2.i_2.g applied
            // to the value from d2.i_2.b.a().
            val textAlign = d2.i_2.b.a()
            t_2.b(
                " - ", null, color.textColor, 0L, null, null, null, 0L, null, d2.i_2.g(textAlign), 0L, 0, false,
                0, 0, null, null, composer, 390, 0, 130554
            )
            // The second box is built with the same arguments as the first, starting from
            // emptyModifier and rowScope.
            val modifier2 =
                i0_2.a(
                    rowScope,
                    i_2.f(emptyModifier, 0.0f, 1, null),
                    1.0f,
                    false,
                    2,
                    null
                )
            composer.g(733328855)
            val measurePolicy2 =
                v.f_2.h(
                    alignments.g(),
                    false,
                    composer,
                    0
                )
            composer.g(-1323940314)
            val boxKeyHash2 = h0.j_2.a(composer, 0)
            val boxLocalMap2 = composer.H()
            val boxConstructor2 = uiNode.a()
            val boxMaterializer2 = k1.w_2.b(modifier2)
            if (!(composer.z() is h0.f_2))
                h0.j_2.c()
            composer.t()
            if (composer.o())
                composer.y(boxConstructor2)
            else composer.J()
            val boxUpdater2 = e3_2.a(composer)
            with(boxUpdater2) {
                e3_2.b(
                    this, measurePolicy2,
                    uiNode.e()
                )
                e3_2.b(
                    this, boxLocalMap2, uiNode
                        .g()
                )
                val setBoxKeyHash2 = uiNode.b()
                if ((o() || h() != boxKeyHash2)) {
                    K(boxKeyHash2)
                    f(boxKeyHash2, setBoxKeyHash2)
                }
            }
            boxMaterializer2
                .invoke(
                    f2_2.a(
                        f2_2.b(
                            composer
                        )
                    ), composer, 0
                )
            composer.g(2058660585)
            // Read-only field: dataLabel gives the sensor code, getMaxaMax on thresholdData.data
            // gives the value for that code, and getFormattedValue formats it for dataLabel. With
            // false and the no-op callbacks, nothing done in this field changes thresholdData.
            autoSizeTextField(
                null,
                fragment.userSettings.getFormattedValue(
                    dataLabel,
                    thresholdData.data.getMaxaMax(
                        fragment.userSettings.getSensorCode(
                            dataLabel
                        )
                    )
                ),
                0L,
                0L,
                color.textDisabledColor,
                false,
                0,
                NoOpAction,
                NoOpStringHandler,
                composer,
                113467392,
                77
            )
            // Eight calls follow: the first O, P, O, O matches the sequence after the first box,
            // and the second set follows the row as a whole. Adding or removing a box means
            // keeping these counts in step with the set-up calls above.
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            // o_2.S runs under the same o_2.I() check that guards o_2.T at the top of the body.
            if (o_2.I()) o_2.S()
        } else
            composer.E()
    }
}
