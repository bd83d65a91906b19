/*
 * A manual runner rather than an assertion test, playing Unity's side. It reads -Dcall, -Dargs and
 * -Dhost, then either builds the named host activity with string extras or builds MainActivity and
 * invokes one of its public methods by reflection. Whatever activity was started is then opened,
 * and a result it returns at once is delivered back. It prints the call and its return value, the
 * started intent's extras, and every message logged under the "Unity" tag. Failures show only as
 * exceptions.
 */
package com.elroro.superapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays Unity's part, and no more: launches MainActivity, calls the method named by -Dcall with
 * the arguments in -Dargs (split at '|'), typed as Unity's AndroidJavaObject.Call passes them,
 * prints what it returns, opens the activity it started, and prints what Unity is sent. With
 * -Dhost=ActivityClass it starts that activity instead, as the host app does, with -Dargs as
 * key=value extras. mvn -q test -Dtest=UnityExample -Dcall=StartNoUiPlayer -Dargs=http://host/clip.mp4
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        // With no properties given, the runner calls getChannelId with no arguments.
        String call = System.getProperty("call", "getChannelId");
        String args = System.getProperty("args", "");
        List<Object> values = new ArrayList<>();
        if (!args.isEmpty()) {
            // A limit of -1 keeps trailing empty pieces, so "a|" gives two arguments, the second
            // an empty string. An empty -Dargs gives none, because of the isEmpty check.
            for (String arg : args.split("\\|", -1)) {
                values.add(typed(arg));
            }
        }
        ActivityController<? extends Activity> caller;
        String host = System.getProperty("host");
        if (host != null) {
            // The host app starts this activity itself, with -Dargs as key=value extras.
            Intent intent = new Intent().setClassName("com.elroro.superapp", host);
            // Every piece must contain '=', and only the first '=' splits it, so a value may
            // itself contain '='. All extras are put as strings.
            for (String pair : args.split("\\|")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            caller = Robolectric.buildActivity(Class.forName(host).asSubclass(Activity.class), intent).setup();
        } else {
            caller = Robolectric.buildActivity(MainActivity.class).setup();
            // A strict match is tried first, so a whole-number argument selects an int parameter
            // where one fits. Only when nothing fits is the loose pass tried. For example, "600"
            // for a String parameter fails strictly as an Integer, then matches loosely and is
            // passed as "600".
            Method method = find(call, values, false);
            if (method == null) {
                method = find(call, values, true);
            }
            Object returned = method.invoke(caller.get(), values.toArray());
            System.out.println(call + "(" + args + ")" + (method.getReturnType() == void.class ? "" : " returned " + returned));
        }

        Intent started = shadowOf(caller.get()).getNextStartedActivity();
        if (started != null) {
            System.out.println("opened " + started.getComponent().getClassName() + " with " + extras(started));
            Class<? extends Activity> screen =
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(screen, started).setup().get();
            // An activity that finished during setup returned at once. The caller is stopped,
            // given the result and restarted, as Main2ActivityTest does.
            if (opened.isFinishing()) {
                // It returned at once: the caller gets its result and comes back to the front.
                caller.pause().stop();
                shadowOf(caller.get()).receiveResult(started, shadowOf(opened).getResultCode(),
                        shadowOf(opened).getResultIntent());
                caller.restart().resume();
            }
        }
        // Running the remaining looper tasks lets messages posted by the opened screen be logged
        // before they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity was sent " + item.msg);
        }
    }

    private static Object typed(String arg) {
        // The order of checks decides the type. A whole number becomes an Integer; "true" or
        // "false" becomes a Boolean; a bracketed list becomes an int[] if every comma piece is a
        // whole number, and otherwise a String[] of the untrimmed pieces. Anything else stays a
        // String. So "[1, 2]" gives {1, 2}, "[a,b]" gives {"a", "b"}, and "[]" gives {""}. A
        // number beyond int range throws NumberFormatException.
        if (arg.matches("-?\\d+")) {
            return Integer.parseInt(arg);
        }
        if (arg.equals("true") || arg.equals("false")) {
            return Boolean.valueOf(arg);
        }
        if (arg.startsWith("[") && arg.endsWith("]")) {
            String[] words = arg.substring(1, arg.length() - 1).split(",", -1);
            for (String word : words) {
                if (!word.trim().matches("-?\\d+")) {
                    return words;
                }
            }
            int[] numbers = new int[words.length];
            for (int i = 0; i < words.length; i++) {
                numbers[i] = Integer.parseInt(words[i].trim());
            }
            return numbers;
        }
        return arg;
    }

    /** Finds the method whose parameters fit; loose lets a whole number stand for a String parameter. */
    private static Method find(String name, List<Object> values, boolean loose) {
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != values.size()) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                // Only int is mapped to its boxed type, because the values list holds Integer
                // objects.
                Class<?> type = types[i] == int.class ? Integer.class : types[i];
                // In loose mode, any value is accepted for a String parameter.
                fits &= type.isInstance(values.get(i)) || loose && type == String.class;
            }
            if (fits) {
                // Loose values are converted to String in place for String parameters, so the
                // caller's list changes and invoke receives matching types.
                for (int i = 0; loose && i < types.length; i++) {
                    values.set(i, types[i] == String.class ? String.valueOf(values.get(i)) : values.get(i));
                }
                return method;
            }
        }
        // A strict miss returns null so the caller can retry loosely, while a loose miss throws
        // and names the values.
        if (loose) {
            throw new IllegalArgumentException("MainActivity has no " + name + " taking " + values);
        }
        return null;
    }

    private static String extras(Intent intent) {
        Bundle bundle = intent.getExtras();
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Arrays are printed with Arrays.toString, because their own toString shows only type
            // and hash.
            if (value instanceof int[]) {
                value = Arrays.toString((int[]) value);
            } else if (value instanceof Object[]) {
                value = Arrays.toString((Object[]) value);
            }
            text.append(' ').append(key).append('=').append(value);
        }
        return text.append(" }").toString();
    }
}
