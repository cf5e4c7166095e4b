/*
 * Declares the callbacks a settings row triggers when switched on, off or reset, and the int codes
 * that mark each row's kind.
 */
package at.ch.gastroorder.settings.model;

public abstract class ASettingListener {
    public static final int TYPE_HELP_ACTIVATE = 0;
    public static final int TYPE_HELP_RESET = 1;
    public static final int TYPE_SOUND_ACTIVATE = 2;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_NO_ACTION = 4;

    public abstract void onSettingActivated();

    public abstract void onSettingDeactivated();

    public abstract void onSettingReset();
}
