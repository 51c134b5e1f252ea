/*
 * Holds references to the views of a widget settings screen under a LinearLayoutCompat root:
 * buttons, check boxes, a text field, ad containers, nested layouts, radio controls, a seek bar, a
 * toolbar and CircularTextView items. Unlike the config and clock bindings it has no inflate or
 * bind method, so whoever creates it must find every view and pass all 53 to the constructor. The
 * fields are final and public, so callers read them directly and the set cannot change after
 * construction.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.prilavex.roman.clocklivewallpaper.widget.CircularTextView;

import androidx.viewbinding.ViewBinding;

public final class WidgetSettingsBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  /**
   * button1 through button12 are told apart only by their number; this class ties none of them to
   * a layout ID, so the mapping lives wherever the constructor is called.
   */
  public final MaterialButton button1;

  public final MaterialButton button2;

  public final MaterialButton button3;

  public final MaterialButton button4;

  public final MaterialButton button5;

  public final MaterialButton button6;

  public final MaterialButton button7;

  public final MaterialButton button8;

  public final MaterialButton button9;

  public final MaterialButton button10;

  public final MaterialButton button11;

  public final MaterialButton button12;

  /**
   * The eighteen check boxes follow the same numbering. Adding or removing one means changing the
   * field list, the constructor parameters and every call site together.
   */
  public final AppCompatCheckBox checkBox1;

  public final AppCompatCheckBox checkBox2;

  public final AppCompatCheckBox checkBox3;

  public final AppCompatCheckBox checkBox4;

  public final AppCompatCheckBox checkBox5;

  public final AppCompatCheckBox checkBox6;

  public final AppCompatCheckBox checkBox7;

  public final AppCompatCheckBox checkBox8;

  public final AppCompatCheckBox checkBox9;

  public final AppCompatCheckBox checkBox10;

  public final AppCompatCheckBox checkBox11;

  public final AppCompatCheckBox checkBox12;

  public final AppCompatCheckBox checkBox13;

  public final AppCompatCheckBox checkBox14;

  public final AppCompatCheckBox checkBox15;

  public final AppCompatCheckBox checkBox16;

  public final AppCompatCheckBox checkBox17;

  public final AppCompatCheckBox checkBox18;

  public final AppCompatEditText edtLabel;

  /**
   * adContainerA to adContainerC are separate FrameLayout fields of the same type, so passing them
   * in the wrong order compiles without complaint.
   */
  public final FrameLayout adContainerA;

  public final FrameLayout adContainerB;

  public final FrameLayout adContainerC;

  public final LinearLayoutCompat linearLayout1;

  public final LinearLayoutCompat llSpeakTimeInterval;

  /**
   * The four radio buttons are stored apart from the three RadioGroup fields, so the binding does
   * not record which group each button belongs to.
   */
  public final AppCompatRadioButton radioButton1;

  public final AppCompatRadioButton radioButton2;

  public final AppCompatRadioButton radioButton3;

  public final AppCompatRadioButton radioButton4;

  public final RadioGroup rgFont;

  public final RadioGroup rgScreenSaver;

  public final RadioGroup radioGroup3;

  /**
   * A single seek bar; its range and listener are not set here, since the constructor only stores
   * references.
   */
  public final AppCompatSeekBar seekBar;

  public final Toolbar toolbar;

  /**
   * The seven CircularTextView fields use the app's own widget class, so each view passed in must
   * be that exact type or a subclass.
   */
  public final CircularTextView circularTextView1;

  public final CircularTextView circularTextView2;

  public final CircularTextView circularTextView3;

  public final CircularTextView circularTextView4;

  public final CircularTextView circularTextView5;

  public final CircularTextView circularTextView6;

  public final CircularTextView circularTextView7;

  /**
   * Parameters are positional and many share a type, so the argument order at the call site must
   * match this declaration exactly. Swapping two MaterialButtons or two check boxes swaps the
   * fields with no error at compile or run time.
   */
  public WidgetSettingsBinding(LinearLayoutCompat root, MaterialButton button1,
      MaterialButton button2, MaterialButton button3, MaterialButton button4, MaterialButton button5,
      MaterialButton button6, MaterialButton button7, MaterialButton button8, MaterialButton button9,
      MaterialButton button10, MaterialButton button11, MaterialButton button12,
      AppCompatCheckBox checkBox1, AppCompatCheckBox checkBox2, AppCompatCheckBox checkBox3,
      AppCompatCheckBox checkBox4, AppCompatCheckBox checkBox5, AppCompatCheckBox checkBox6,
      AppCompatCheckBox checkBox7, AppCompatCheckBox checkBox8, AppCompatCheckBox checkBox9,
      AppCompatCheckBox checkBox10, AppCompatCheckBox checkBox11, AppCompatCheckBox checkBox12,
      AppCompatCheckBox checkBox13, AppCompatCheckBox checkBox14, AppCompatCheckBox checkBox15,
      AppCompatCheckBox checkBox16, AppCompatCheckBox checkBox17, AppCompatCheckBox checkBox18,
      AppCompatEditText edtLabel, FrameLayout adContainerA, FrameLayout adContainerB,
      FrameLayout adContainerC, LinearLayoutCompat linearLayout1, LinearLayoutCompat llSpeakTimeInterval,
      AppCompatRadioButton radioButton1, AppCompatRadioButton radioButton2,
      AppCompatRadioButton radioButton3, AppCompatRadioButton radioButton4, RadioGroup rgFont,
      RadioGroup rgScreenSaver, RadioGroup radioGroup3, AppCompatSeekBar seekBar, Toolbar toolbar,
      CircularTextView circularTextView1, CircularTextView circularTextView2,
      CircularTextView circularTextView3, CircularTextView circularTextView4,
      CircularTextView circularTextView5, CircularTextView circularTextView6,
      CircularTextView circularTextView7) {
    // Each assignment copies the reference as given and nothing is checked, so a null argument
    // leaves its field null until a caller dereferences it.
    this.root = root;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.checkBox8 = checkBox8;
    this.checkBox9 = checkBox9;
    this.checkBox10 = checkBox10;
    this.checkBox11 = checkBox11;
    this.checkBox12 = checkBox12;
    this.checkBox13 = checkBox13;
    this.checkBox14 = checkBox14;
    this.checkBox15 = checkBox15;
    this.checkBox16 = checkBox16;
    this.checkBox17 = checkBox17;
    this.checkBox18 = checkBox18;
    this.edtLabel = edtLabel;
    this.adContainerA = adContainerA;
    this.adContainerB = adContainerB;
    this.adContainerC = adContainerC;
    this.linearLayout1 = linearLayout1;
    this.llSpeakTimeInterval = llSpeakTimeInterval;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.rgFont = rgFont;
    this.rgScreenSaver = rgScreenSaver;
    this.radioGroup3 = radioGroup3;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.circularTextView1 = circularTextView1;
    this.circularTextView2 = circularTextView2;
    this.circularTextView3 = circularTextView3;
    this.circularTextView4 = circularTextView4;
    this.circularTextView5 = circularTextView5;
    this.circularTextView6 = circularTextView6;
    this.circularTextView7 = circularTextView7;
  }

  /**
   * Returns the same root object passed to the constructor, typed as View to satisfy ViewBinding.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
