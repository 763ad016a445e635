/*
 * Maps every named UI color token to an Android color resource ID for whichever of two themes is
 * active. One private field holds the active theme; setTheme writes it and getActiveTheme reads
 * it. Each token property is a computed getter whose when expression picks the pancake_ or waffle_
 * resource carrying the same suffix as the property name. Nothing is cached, so a theme switch
 * shows up on the next read. The field starts as Pancake, so callers that want Waffle must call
 * setTheme before they read tokens.
 */
package com.selviren.bubbleuitokens

/**
 * As a Kotlin object, BubbleUI has exactly one instance, so the theme stored below is one shared
 * setting. A setTheme call from any caller changes what every later token read returns, for every
 * screen or component that goes through this object.
 */
object BubbleUI {

    /**
     * Starts as Pancake, so every token getter returns a pancake_ resource ID until
     * setTheme(Theme.Waffle) is called. Because the field is private, setTheme is the only way to
     * change it, which keeps getActiveTheme and all the getters reading one value.
     */
    private var currentTheme = Theme.Pancake

    /**
     * Only replaces the stored theme and notifies no one. Token IDs read before the call still
     * point at the old theme's resources, so a caller that switches themes at runtime must read
     * the tokens again and reapply them to its views. Passing the theme that is already active
     * stores the same value again, and nothing else changes.
     */
    fun setTheme(theme: Theme) {
        currentTheme = theme
    }

    /**
     * Returns the stored field as it is. Before any setTheme call it returns Pancake, and after
     * setTheme(Theme.Waffle) it returns Waffle. This is the same value that every token getter
     * branches on at that moment.
     */
    fun getActiveTheme(): Theme {
        return currentTheme
    }

    /**
     * The token getters use when with no else branch, so the compiler requires a case for every
     * constant declared here. Adding a third theme therefore fails to compile until every getter
     * gets a new branch. Each new branch also needs a matching color resource, or its R.color
     * reference will not resolve.
     */
    enum class Theme {
        Pancake, Waffle
    }

    /**
     * All tokens below share one pattern. The name is group, role and state run together (here
     * text, Default, Default), and the getter returns R.color.<theme>_<same name>. For example,
     * after setTheme(Theme.Waffle) this yields R.color.waffle_textDefaultDefault; under the
     * initial Pancake it yields R.color.pancake_textDefaultDefault. The Int is a resource ID, not
     * an ARGB color, so it must be resolved through Context.getColor or a similar resource lookup
     * before it is drawn.
     */
    val textDefaultDefault: Int
        get() = when (currentTheme) {
            // Both branch targets must exist as color resources. If either one is missing, the
            // R.color reference does not compile, so a new token needs both a pancake_ entry and a
            // waffle_ entry.
            Theme.Pancake -> R.color.pancake_textDefaultDefault
            Theme.Waffle -> R.color.waffle_textDefaultDefault
        }

    /**
     * Hovered, Pressed and Disabled are separate getters, not an argument passed to one getter.
     * This object keeps no interaction state, so the caller decides which state it is drawing and
     * reads the matching property.
     */
    val textDefaultHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textDefaultHovered
            Theme.Waffle -> R.color.waffle_textDefaultHovered
        }

    /**
     * The getter has no backing field, so each read evaluates currentTheme again. A value saved
     * earlier, such as val pressed = BubbleUI.textDefaultPressed, keeps the theme it was read
     * under even after a later setTheme call.
     */
    val textDefaultPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textDefaultPressed
            Theme.Waffle -> R.color.waffle_textDefaultPressed
        }

    /**
     * Disabled is the fourth state of the text Default role. It gets no special handling and is
     * chosen by theme in exactly the same way as the other three states.
     */
    val textDefaultDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textDefaultDisabled
            Theme.Waffle -> R.color.waffle_textDefaultDisabled
        }

    /**
     * Starts the text Subtle role, again in Default, Hovered, Pressed, Disabled order. The order
     * of getters in the source has no effect on behavior, because each property is reached by its
     * own name.
     */
    val textSubtleDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSubtleDefault
            Theme.Waffle -> R.color.waffle_textSubtleDefault
        }

    /**
     * Worked trace: with currentTheme at Pancake, the when matches Theme.Pancake and returns
     * R.color.pancake_textSubtleHovered. The Waffle branch is not evaluated.
     */
    val textSubtleHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSubtleHovered
            Theme.Waffle -> R.color.waffle_textSubtleHovered
        }

    val textSubtlePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSubtlePressed
            Theme.Waffle -> R.color.waffle_textSubtlePressed
        }

    /**
     * A disabled token is an ordinary color ID. Nothing here changes alpha or enabled state, so
     * dimming a disabled control comes only from whatever color the resource holds.
     */
    val textSubtleDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSubtleDisabled
            Theme.Waffle -> R.color.waffle_textSubtleDisabled
        }

    /**
     * Text Neutral role. Its sibling below, with onbackground in the name, is a separate token
     * with its own pair of resources. The two are not linked in code, so changing one leaves the
     * other as it was.
     */
    val textNeutralDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralDefault
            Theme.Waffle -> R.color.waffle_textNeutralDefault
        }

    val textNeutralHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralHovered
            Theme.Waffle -> R.color.waffle_textNeutralHovered
        }

    val textNeutralPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralPressed
            Theme.Waffle -> R.color.waffle_textNeutralPressed
        }

    val textNeutralDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralDisabled
            Theme.Waffle -> R.color.waffle_textNeutralDisabled
        }

    /**
     * The lowercase run onbackground is part of the identifier and of both resource names as they
     * stand. Renaming the property means renaming the pancake_ and waffle_ resources as well, or
     * the references here stop compiling.
     */
    val textNeutralonbackgroundDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralonbackgroundDefault
            Theme.Waffle -> R.color.waffle_textNeutralonbackgroundDefault
        }

    val textNeutralonbackgroundHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralonbackgroundHovered
            Theme.Waffle -> R.color.waffle_textNeutralonbackgroundHovered
        }

    /**
     * Worked trace: after setTheme(Theme.Waffle), this read takes the second branch and returns
     * R.color.waffle_textNeutralonbackgroundPressed. getActiveTheme() would report Waffle at the
     * same moment.
     */
    val textNeutralonbackgroundPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralonbackgroundPressed
            Theme.Waffle -> R.color.waffle_textNeutralonbackgroundPressed
        }

    val textNeutralonbackgroundDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textNeutralonbackgroundDisabled
            Theme.Waffle -> R.color.waffle_textNeutralonbackgroundDisabled
        }

    /**
     * Text Inverse role. Like every token here, it is chosen only by the stored theme and never by
     * the color of whatever it is drawn over. Pairing it with a suitable background token is left
     * to the caller.
     */
    val textInverseDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textInverseDefault
            Theme.Waffle -> R.color.waffle_textInverseDefault
        }

    val textInverseHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textInverseHovered
            Theme.Waffle -> R.color.waffle_textInverseHovered
        }

    val textInversePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textInversePressed
            Theme.Waffle -> R.color.waffle_textInversePressed
        }

    val textInverseDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textInverseDisabled
            Theme.Waffle -> R.color.waffle_textInverseDisabled
        }

    /**
     * Text Accent role. Adding a new state to a role means adding a getter here with both branches
     * and adding both resources. This object has no table or loop that would supply the extra
     * entry.
     */
    val textAccentDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentDefault
            Theme.Waffle -> R.color.waffle_textAccentDefault
        }

    val textAccentHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentHovered
            Theme.Waffle -> R.color.waffle_textAccentHovered
        }

    val textAccentPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentPressed
            Theme.Waffle -> R.color.waffle_textAccentPressed
        }

    val textAccentDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentDisabled
            Theme.Waffle -> R.color.waffle_textAccentDisabled
        }

    /**
     * Accent onbackground is a property distinct from plain text Accent, with distinct resources.
     * Nothing in this object maps one to the other or falls back from one to the other when a
     * value is missing.
     */
    val textAccentonbackgroundDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentonbackgroundDefault
            Theme.Waffle -> R.color.waffle_textAccentonbackgroundDefault
        }

    val textAccentonbackgroundHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentonbackgroundHovered
            Theme.Waffle -> R.color.waffle_textAccentonbackgroundHovered
        }

    val textAccentonbackgroundPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentonbackgroundPressed
            Theme.Waffle -> R.color.waffle_textAccentonbackgroundPressed
        }

    val textAccentonbackgroundDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textAccentonbackgroundDisabled
            Theme.Waffle -> R.color.waffle_textAccentonbackgroundDisabled
        }

    /**
     * Text Error role. Reading a getter changes no state, so it may be read any number of times.
     * Two reads with no setTheme call between them return the same ID.
     */
    val textErrorDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErrorDefault
            Theme.Waffle -> R.color.waffle_textErrorDefault
        }

    val textErrorHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErrorHovered
            Theme.Waffle -> R.color.waffle_textErrorHovered
        }

    val textErrorPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErrorPressed
            Theme.Waffle -> R.color.waffle_textErrorPressed
        }

    val textErrorDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErrorDisabled
            Theme.Waffle -> R.color.waffle_textErrorDisabled
        }

    /**
     * Worked trace for Waffle: after setTheme(Theme.Waffle), reading this property matches the
     * second branch and yields R.color.waffle_textErroronbackgroundDefault. Switching back to
     * Pancake makes the next read yield R.color.pancake_textErroronbackgroundDefault.
     */
    val textErroronbackgroundDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErroronbackgroundDefault
            Theme.Waffle -> R.color.waffle_textErroronbackgroundDefault
        }

    val textErroronbackgroundHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErroronbackgroundHovered
            Theme.Waffle -> R.color.waffle_textErroronbackgroundHovered
        }

    val textErroronbackgroundPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErroronbackgroundPressed
            Theme.Waffle -> R.color.waffle_textErroronbackgroundPressed
        }

    val textErroronbackgroundDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textErroronbackgroundDisabled
            Theme.Waffle -> R.color.waffle_textErroronbackgroundDisabled
        }

    /**
     * Text Warning role. These getters return a plain Int, so the type system cannot tell a
     * resource ID from a color int. The ID has to be resolved before it is used where a color
     * value is expected.
     */
    val textWarningDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningDefault
            Theme.Waffle -> R.color.waffle_textWarningDefault
        }

    val textWarningHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningHovered
            Theme.Waffle -> R.color.waffle_textWarningHovered
        }

    val textWarningPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningPressed
            Theme.Waffle -> R.color.waffle_textWarningPressed
        }

    val textWarningDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningDisabled
            Theme.Waffle -> R.color.waffle_textWarningDisabled
        }

    /**
     * Warning onbackground again pairs one pancake_ and one waffle_ resource per state. The four
     * states are independent resources, so the Hovered value is not computed from Default in code.
     */
    val textWarningonbackgroundDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningonbackgroundDefault
            Theme.Waffle -> R.color.waffle_textWarningonbackgroundDefault
        }

    val textWarningonbackgroundHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningonbackgroundHovered
            Theme.Waffle -> R.color.waffle_textWarningonbackgroundHovered
        }

    val textWarningonbackgroundPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningonbackgroundPressed
            Theme.Waffle -> R.color.waffle_textWarningonbackgroundPressed
        }

    val textWarningonbackgroundDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textWarningonbackgroundDisabled
            Theme.Waffle -> R.color.waffle_textWarningonbackgroundDisabled
        }

    /**
     * Success is the last text role. The getters after it switch to the borders group, which keeps
     * the same group, role and state naming.
     */
    val textSuccessDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessDefault
            Theme.Waffle -> R.color.waffle_textSuccessDefault
        }

    val textSuccessHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessHovered
            Theme.Waffle -> R.color.waffle_textSuccessHovered
        }

    val textSuccessPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessPressed
            Theme.Waffle -> R.color.waffle_textSuccessPressed
        }

    val textSuccessDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessDisabled
            Theme.Waffle -> R.color.waffle_textSuccessDisabled
        }

    /**
     * Worked trace: under the initial Pancake theme this yields
     * R.color.pancake_textSuccessonbackgroundDefault. The only state the getter reads is
     * currentTheme.
     */
    val textSuccessonbackgroundDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessonbackgroundDefault
            Theme.Waffle -> R.color.waffle_textSuccessonbackgroundDefault
        }

    val textSuccessonbackgroundHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessonbackgroundHovered
            Theme.Waffle -> R.color.waffle_textSuccessonbackgroundHovered
        }

    val textSuccessonbackgroundPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessonbackgroundPressed
            Theme.Waffle -> R.color.waffle_textSuccessonbackgroundPressed
        }

    val textSuccessonbackgroundDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_textSuccessonbackgroundDisabled
            Theme.Waffle -> R.color.waffle_textSuccessonbackgroundDisabled
        }

    /**
     * Starts the borders group. The returned IDs name colors only; stroke width, corner radius and
     * dash style are not part of these tokens, so a caller drawing a border sets those elsewhere.
     */
    val bordersDefaultDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersDefaultDefault
            Theme.Waffle -> R.color.waffle_bordersDefaultDefault
        }

    val bordersDefaultHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersDefaultHovered
            Theme.Waffle -> R.color.waffle_bordersDefaultHovered
        }

    val bordersDefaultPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersDefaultPressed
            Theme.Waffle -> R.color.waffle_bordersDefaultPressed
        }

    val bordersDefaultDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersDefaultDisabled
            Theme.Waffle -> R.color.waffle_bordersDefaultDisabled
        }

    /**
     * Subtle borders are split into Subtlefloating, Subtleinline and Subtlesurface roles. Each is
     * a separate set of four getters backed by eight resources, and the code treats them as
     * unrelated tokens.
     */
    val bordersSubtlefloatingDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlefloatingDefault
            Theme.Waffle -> R.color.waffle_bordersSubtlefloatingDefault
        }

    val bordersSubtlefloatingHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlefloatingHovered
            Theme.Waffle -> R.color.waffle_bordersSubtlefloatingHovered
        }

    val bordersSubtlefloatingPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlefloatingPressed
            Theme.Waffle -> R.color.waffle_bordersSubtlefloatingPressed
        }

    val bordersSubtlefloatingDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlefloatingDisabled
            Theme.Waffle -> R.color.waffle_bordersSubtlefloatingDisabled
        }

    /**
     * Worked trace: setTheme(Theme.Waffle) followed by a read returns
     * R.color.waffle_bordersSubtleinlineDefault. A later setTheme(Theme.Pancake) makes the next
     * read return R.color.pancake_bordersSubtleinlineDefault.
     */
    val bordersSubtleinlineDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtleinlineDefault
            Theme.Waffle -> R.color.waffle_bordersSubtleinlineDefault
        }

    val bordersSubtleinlineHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtleinlineHovered
            Theme.Waffle -> R.color.waffle_bordersSubtleinlineHovered
        }

    val bordersSubtleinlinePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtleinlinePressed
            Theme.Waffle -> R.color.waffle_bordersSubtleinlinePressed
        }

    val bordersSubtleinlineDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtleinlineDisabled
            Theme.Waffle -> R.color.waffle_bordersSubtleinlineDisabled
        }

    /**
     * Subtlesurface role. Renaming it, or merging it with another subtle role, touches four
     * getters and eight resource names, because each pair of names is written out literally in
     * this getter and its three siblings.
     */
    val bordersSubtlesurfaceDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlesurfaceDefault
            Theme.Waffle -> R.color.waffle_bordersSubtlesurfaceDefault
        }

    val bordersSubtlesurfaceHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlesurfaceHovered
            Theme.Waffle -> R.color.waffle_bordersSubtlesurfaceHovered
        }

    val bordersSubtlesurfacePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlesurfacePressed
            Theme.Waffle -> R.color.waffle_bordersSubtlesurfacePressed
        }

    val bordersSubtlesurfaceDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSubtlesurfaceDisabled
            Theme.Waffle -> R.color.waffle_bordersSubtlesurfaceDisabled
        }

    /**
     * Borders Neutral role. It shares the word Neutral with textNeutral, but its resources use the
     * borders prefix, so the two never resolve to the same resource through this code.
     */
    val bordersNeutralDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersNeutralDefault
            Theme.Waffle -> R.color.waffle_bordersNeutralDefault
        }

    val bordersNeutralHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersNeutralHovered
            Theme.Waffle -> R.color.waffle_bordersNeutralHovered
        }

    val bordersNeutralPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersNeutralPressed
            Theme.Waffle -> R.color.waffle_bordersNeutralPressed
        }

    val bordersNeutralDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersNeutralDisabled
            Theme.Waffle -> R.color.waffle_bordersNeutralDisabled
        }

    /**
     * Borders Inverse role. As with text Inverse, the choice depends only on currentTheme, not on
     * anything the caller passes in.
     */
    val bordersInverseDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersInverseDefault
            Theme.Waffle -> R.color.waffle_bordersInverseDefault
        }

    val bordersInverseHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersInverseHovered
            Theme.Waffle -> R.color.waffle_bordersInverseHovered
        }

    val bordersInversePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersInversePressed
            Theme.Waffle -> R.color.waffle_bordersInversePressed
        }

    val bordersInverseDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersInverseDisabled
            Theme.Waffle -> R.color.waffle_bordersInverseDisabled
        }

    /**
     * Borders Accent role. There is a single Accent role here, with no onbackground variant. A
     * caller porting a text onbackground token to a border picks this role explicitly.
     */
    val bordersAccentDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersAccentDefault
            Theme.Waffle -> R.color.waffle_bordersAccentDefault
        }

    val bordersAccentHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersAccentHovered
            Theme.Waffle -> R.color.waffle_bordersAccentHovered
        }

    val bordersAccentPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersAccentPressed
            Theme.Waffle -> R.color.waffle_bordersAccentPressed
        }

    val bordersAccentDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersAccentDisabled
            Theme.Waffle -> R.color.waffle_bordersAccentDisabled
        }

    /**
     * Borders Error role. Hovered, Pressed and Disabled follow as their own getters, each
     * resolving its own pancake_ and waffle_ pair.
     */
    val bordersErrorDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersErrorDefault
            Theme.Waffle -> R.color.waffle_bordersErrorDefault
        }

    val bordersErrorHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersErrorHovered
            Theme.Waffle -> R.color.waffle_bordersErrorHovered
        }

    val bordersErrorPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersErrorPressed
            Theme.Waffle -> R.color.waffle_bordersErrorPressed
        }

    val bordersErrorDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersErrorDisabled
            Theme.Waffle -> R.color.waffle_bordersErrorDisabled
        }

    /**
     * Borders Warning role. When a theme is switched, components showing a warning border keep the
     * old ID until they read this property again.
     */
    val bordersWarningDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersWarningDefault
            Theme.Waffle -> R.color.waffle_bordersWarningDefault
        }

    val bordersWarningHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersWarningHovered
            Theme.Waffle -> R.color.waffle_bordersWarningHovered
        }

    val bordersWarningPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersWarningPressed
            Theme.Waffle -> R.color.waffle_bordersWarningPressed
        }

    val bordersWarningDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersWarningDisabled
            Theme.Waffle -> R.color.waffle_bordersWarningDisabled
        }

    /**
     * Borders Success role. If the two themes should share a color, that comes from the two
     * resources holding equal values, not from any sharing in this code.
     */
    val bordersSuccessDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSuccessDefault
            Theme.Waffle -> R.color.waffle_bordersSuccessDefault
        }

    val bordersSuccessHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSuccessHovered
            Theme.Waffle -> R.color.waffle_bordersSuccessHovered
        }

    val bordersSuccessPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSuccessPressed
            Theme.Waffle -> R.color.waffle_bordersSuccessPressed
        }

    val bordersSuccessDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersSuccessDisabled
            Theme.Waffle -> R.color.waffle_bordersSuccessDisabled
        }

    /**
     * Even the Transparent role goes through a resource pair rather than a literal transparent
     * color. Its value per theme is whatever the two resources hold, and this code does not force
     * an alpha of zero.
     */
    val bordersTransparentDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersTransparentDefault
            Theme.Waffle -> R.color.waffle_bordersTransparentDefault
        }

    val bordersTransparentHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersTransparentHovered
            Theme.Waffle -> R.color.waffle_bordersTransparentHovered
        }

    val bordersTransparentPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersTransparentPressed
            Theme.Waffle -> R.color.waffle_bordersTransparentPressed
        }

    val bordersTransparentDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_bordersTransparentDisabled
            Theme.Waffle -> R.color.waffle_bordersTransparentDisabled
        }

    /**
     * Starts the backgrounds group, named backgrounds with an s in both the properties and the
     * resources. A lookup written with the singular form will not match any of these names.
     */
    val backgroundsDefaultDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsDefaultDefault
            Theme.Waffle -> R.color.waffle_backgroundsDefaultDefault
        }

    val backgroundsDefaultHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsDefaultHovered
            Theme.Waffle -> R.color.waffle_backgroundsDefaultHovered
        }

    val backgroundsDefaultPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsDefaultPressed
            Theme.Waffle -> R.color.waffle_backgroundsDefaultPressed
        }

    val backgroundsDefaultDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsDefaultDisabled
            Theme.Waffle -> R.color.waffle_backgroundsDefaultDisabled
        }

    /**
     * Shares its role name with bordersSubtlefloating but refers to separate resources with the
     * backgrounds prefix. Changing a border color therefore does not change the matching
     * background, and the reverse holds too.
     */
    val backgroundsSubtlefloatingDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtlefloatingDefault
            Theme.Waffle -> R.color.waffle_backgroundsSubtlefloatingDefault
        }

    val backgroundsSubtlefloatingHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtlefloatingHovered
            Theme.Waffle -> R.color.waffle_backgroundsSubtlefloatingHovered
        }

    val backgroundsSubtlefloatingPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtlefloatingPressed
            Theme.Waffle -> R.color.waffle_backgroundsSubtlefloatingPressed
        }

    val backgroundsSubtlefloatingDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtlefloatingDisabled
            Theme.Waffle -> R.color.waffle_backgroundsSubtlefloatingDisabled
        }

    /**
     * Subtleinline background role. Worked trace: under Pancake this yields
     * R.color.pancake_backgroundsSubtleinlineDefault, and under Waffle
     * R.color.waffle_backgroundsSubtleinlineDefault.
     */
    val backgroundsSubtleinlineDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtleinlineDefault
            Theme.Waffle -> R.color.waffle_backgroundsSubtleinlineDefault
        }

    val backgroundsSubtleinlineHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtleinlineHovered
            Theme.Waffle -> R.color.waffle_backgroundsSubtleinlineHovered
        }

    val backgroundsSubtleinlinePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtleinlinePressed
            Theme.Waffle -> R.color.waffle_backgroundsSubtleinlinePressed
        }

    val backgroundsSubtleinlineDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSubtleinlineDisabled
            Theme.Waffle -> R.color.waffle_backgroundsSubtleinlineDisabled
        }

    /**
     * Backgrounds Neutral role. The Disabled state further down is simply another resource; no
     * blending with the Default color happens here.
     */
    val backgroundsNeutralDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsNeutralDefault
            Theme.Waffle -> R.color.waffle_backgroundsNeutralDefault
        }

    val backgroundsNeutralHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsNeutralHovered
            Theme.Waffle -> R.color.waffle_backgroundsNeutralHovered
        }

    val backgroundsNeutralPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsNeutralPressed
            Theme.Waffle -> R.color.waffle_backgroundsNeutralPressed
        }

    val backgroundsNeutralDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsNeutralDisabled
            Theme.Waffle -> R.color.waffle_backgroundsNeutralDisabled
        }

    /**
     * Backgrounds Inverse role. Reading a text token together with this one gives two IDs from the
     * same theme only if no setTheme call happens between the two reads.
     */
    val backgroundsInverseDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsInverseDefault
            Theme.Waffle -> R.color.waffle_backgroundsInverseDefault
        }

    val backgroundsInverseHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsInverseHovered
            Theme.Waffle -> R.color.waffle_backgroundsInverseHovered
        }

    val backgroundsInversePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsInversePressed
            Theme.Waffle -> R.color.waffle_backgroundsInversePressed
        }

    val backgroundsInverseDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsInverseDisabled
            Theme.Waffle -> R.color.waffle_backgroundsInverseDisabled
        }

    /**
     * In this group, Accent, Error, Warning and Success each come as a floating role and an inline
     * role, unlike the borders group, which has one role per tone. Each role is again four
     * independent getters.
     */
    val backgroundsAccentfloatingDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentfloatingDefault
            Theme.Waffle -> R.color.waffle_backgroundsAccentfloatingDefault
        }

    val backgroundsAccentfloatingHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentfloatingHovered
            Theme.Waffle -> R.color.waffle_backgroundsAccentfloatingHovered
        }

    val backgroundsAccentfloatingPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentfloatingPressed
            Theme.Waffle -> R.color.waffle_backgroundsAccentfloatingPressed
        }

    val backgroundsAccentfloatingDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentfloatingDisabled
            Theme.Waffle -> R.color.waffle_backgroundsAccentfloatingDisabled
        }

    /**
     * Accent inline role. It is independent of Accentfloating above, so a caller switching a
     * surface from floating to inline style reads a different set of four properties.
     */
    val backgroundsAccentinlineDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentinlineDefault
            Theme.Waffle -> R.color.waffle_backgroundsAccentinlineDefault
        }

    val backgroundsAccentinlineHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentinlineHovered
            Theme.Waffle -> R.color.waffle_backgroundsAccentinlineHovered
        }

    val backgroundsAccentinlinePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentinlinePressed
            Theme.Waffle -> R.color.waffle_backgroundsAccentinlinePressed
        }

    val backgroundsAccentinlineDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsAccentinlineDisabled
            Theme.Waffle -> R.color.waffle_backgroundsAccentinlineDisabled
        }

    /**
     * Error floating role. The getter returns a plain resource ID, so it cannot fail at runtime on
     * its own; a resource missing from a theme would already have stopped the build.
     */
    val backgroundsErrorfloatingDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorfloatingDefault
            Theme.Waffle -> R.color.waffle_backgroundsErrorfloatingDefault
        }

    val backgroundsErrorfloatingHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorfloatingHovered
            Theme.Waffle -> R.color.waffle_backgroundsErrorfloatingHovered
        }

    val backgroundsErrorfloatingPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorfloatingPressed
            Theme.Waffle -> R.color.waffle_backgroundsErrorfloatingPressed
        }

    val backgroundsErrorfloatingDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorfloatingDisabled
            Theme.Waffle -> R.color.waffle_backgroundsErrorfloatingDisabled
        }

    /**
     * Error inline role. Worked trace: after setTheme(Theme.Waffle), the Hovered getter below
     * returns R.color.waffle_backgroundsErrorinlineHovered.
     */
    val backgroundsErrorinlineDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorinlineDefault
            Theme.Waffle -> R.color.waffle_backgroundsErrorinlineDefault
        }

    val backgroundsErrorinlineHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorinlineHovered
            Theme.Waffle -> R.color.waffle_backgroundsErrorinlineHovered
        }

    val backgroundsErrorinlinePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorinlinePressed
            Theme.Waffle -> R.color.waffle_backgroundsErrorinlinePressed
        }

    val backgroundsErrorinlineDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsErrorinlineDisabled
            Theme.Waffle -> R.color.waffle_backgroundsErrorinlineDisabled
        }

    /**
     * Warning floating role. Like the others, its four states appear in Default, Hovered, Pressed,
     * Disabled order, and that order carries no meaning for the code.
     */
    val backgroundsWarningfloatingDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarningfloatingDefault
            Theme.Waffle -> R.color.waffle_backgroundsWarningfloatingDefault
        }

    val backgroundsWarningfloatingHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarningfloatingHovered
            Theme.Waffle -> R.color.waffle_backgroundsWarningfloatingHovered
        }

    val backgroundsWarningfloatingPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarningfloatingPressed
            Theme.Waffle -> R.color.waffle_backgroundsWarningfloatingPressed
        }

    val backgroundsWarningfloatingDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarningfloatingDisabled
            Theme.Waffle -> R.color.waffle_backgroundsWarningfloatingDisabled
        }

    /**
     * Warning inline role. Each getter holds its two resource names literally, so a global search
     * for a token name finds the property and both of its resources in one place.
     */
    val backgroundsWarninginlineDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarninginlineDefault
            Theme.Waffle -> R.color.waffle_backgroundsWarninginlineDefault
        }

    val backgroundsWarninginlineHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarninginlineHovered
            Theme.Waffle -> R.color.waffle_backgroundsWarninginlineHovered
        }

    val backgroundsWarninginlinePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarninginlinePressed
            Theme.Waffle -> R.color.waffle_backgroundsWarninginlinePressed
        }

    val backgroundsWarninginlineDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsWarninginlineDisabled
            Theme.Waffle -> R.color.waffle_backgroundsWarninginlineDisabled
        }

    /**
     * Success floating role. Adding a Success variant for another surface means adding four
     * getters and eight resources, following the floating and inline pattern.
     */
    val backgroundsSuccessfloatingDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessfloatingDefault
            Theme.Waffle -> R.color.waffle_backgroundsSuccessfloatingDefault
        }

    val backgroundsSuccessfloatingHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessfloatingHovered
            Theme.Waffle -> R.color.waffle_backgroundsSuccessfloatingHovered
        }

    val backgroundsSuccessfloatingPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessfloatingPressed
            Theme.Waffle -> R.color.waffle_backgroundsSuccessfloatingPressed
        }

    val backgroundsSuccessfloatingDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessfloatingDisabled
            Theme.Waffle -> R.color.waffle_backgroundsSuccessfloatingDisabled
        }

    /**
     * Success inline role. With no setTheme call, every read here lands in the Pancake branch.
     */
    val backgroundsSuccessinlineDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessinlineDefault
            Theme.Waffle -> R.color.waffle_backgroundsSuccessinlineDefault
        }

    val backgroundsSuccessinlineHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessinlineHovered
            Theme.Waffle -> R.color.waffle_backgroundsSuccessinlineHovered
        }

    val backgroundsSuccessinlinePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessinlinePressed
            Theme.Waffle -> R.color.waffle_backgroundsSuccessinlinePressed
        }

    val backgroundsSuccessinlineDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsSuccessinlineDisabled
            Theme.Waffle -> R.color.waffle_backgroundsSuccessinlineDisabled
        }

    /**
     * Backgrounds Transparent role. As with the borders version, its transparency depends on the
     * resource values, not on anything in this getter.
     */
    val backgroundsTransparentDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsTransparentDefault
            Theme.Waffle -> R.color.waffle_backgroundsTransparentDefault
        }

    val backgroundsTransparentHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsTransparentHovered
            Theme.Waffle -> R.color.waffle_backgroundsTransparentHovered
        }

    val backgroundsTransparentPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsTransparentPressed
            Theme.Waffle -> R.color.waffle_backgroundsTransparentPressed
        }

    val backgroundsTransparentDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_backgroundsTransparentDisabled
            Theme.Waffle -> R.color.waffle_backgroundsTransparentDisabled
        }

    /**
     * Starts the data group: numbered Coloured values 01 to 08, then the Mono tokens, then values
     * 09 to 11. No array or index links them, so code that wants the nth data color must map the
     * number to a property itself. For example, picking value 03 means reading
     * dataColoredValue03Default rather than computing an offset.
     */
    val dataColoredValue01Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue01Default
            Theme.Waffle -> R.color.waffle_dataColoredValue01Default
        }

    val dataColoredValue01Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue01Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue01Hovered
        }

    val dataColoredValue01Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue01Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue01Pressed
        }

    val dataColoredValue01Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue01Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue01Disabled
        }

    /**
     * The numbers 01 to 11 are kept two digits wide in both the property and resource names. A
     * name built at runtime as dataColoredValue2 would not match anything here.
     */
    val dataColoredValue02Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue02Default
            Theme.Waffle -> R.color.waffle_dataColoredValue02Default
        }

    val dataColoredValue02Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue02Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue02Hovered
        }

    val dataColoredValue02Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue02Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue02Pressed
        }

    val dataColoredValue02Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue02Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue02Disabled
        }

    val dataColoredValue03Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue03Default
            Theme.Waffle -> R.color.waffle_dataColoredValue03Default
        }

    val dataColoredValue03Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue03Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue03Hovered
        }

    val dataColoredValue03Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue03Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue03Pressed
        }

    val dataColoredValue03Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue03Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue03Disabled
        }

    /**
     * Worked trace: under Waffle, dataColoredValue04Default returns
     * R.color.waffle_dataColoredValue04Default, and its Pressed sibling below returns
     * R.color.waffle_dataColoredValue04Pressed.
     */
    val dataColoredValue04Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue04Default
            Theme.Waffle -> R.color.waffle_dataColoredValue04Default
        }

    val dataColoredValue04Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue04Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue04Hovered
        }

    val dataColoredValue04Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue04Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue04Pressed
        }

    val dataColoredValue04Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue04Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue04Disabled
        }

    val dataColoredValue05Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue05Default
            Theme.Waffle -> R.color.waffle_dataColoredValue05Default
        }

    val dataColoredValue05Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue05Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue05Hovered
        }

    val dataColoredValue05Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue05Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue05Pressed
        }

    val dataColoredValue05Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue05Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue05Disabled
        }

    /**
     * Each numbered value has the same four states as the interactive tokens. A chart that only
     * needs resting colors can read just the Default getters and ignore the other three.
     */
    val dataColoredValue06Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue06Default
            Theme.Waffle -> R.color.waffle_dataColoredValue06Default
        }

    val dataColoredValue06Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue06Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue06Hovered
        }

    val dataColoredValue06Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue06Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue06Pressed
        }

    val dataColoredValue06Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue06Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue06Disabled
        }

    val dataColoredValue07Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue07Default
            Theme.Waffle -> R.color.waffle_dataColoredValue07Default
        }

    val dataColoredValue07Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue07Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue07Hovered
        }

    val dataColoredValue07Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue07Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue07Pressed
        }

    val dataColoredValue07Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue07Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue07Disabled
        }

    val dataColoredValue08Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue08Default
            Theme.Waffle -> R.color.waffle_dataColoredValue08Default
        }

    val dataColoredValue08Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue08Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue08Hovered
        }

    val dataColoredValue08Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue08Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue08Pressed
        }

    val dataColoredValue08Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue08Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue08Disabled
        }

    /**
     * Starts the Mono tokens: Highlightedvalue, Frontvalue, Averagevalue and Rearvalue, each with
     * four states. Their names are kept as they stand in both theme resources.
     */
    val dataMonoHighlightedvalueDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoHighlightedvalueDefault
            Theme.Waffle -> R.color.waffle_dataMonoHighlightedvalueDefault
        }

    val dataMonoHighlightedvalueHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoHighlightedvalueHovered
            Theme.Waffle -> R.color.waffle_dataMonoHighlightedvalueHovered
        }

    val dataMonoHighlightedvaluePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoHighlightedvaluePressed
            Theme.Waffle -> R.color.waffle_dataMonoHighlightedvaluePressed
        }

    val dataMonoHighlightedvalueDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoHighlightedvalueDisabled
            Theme.Waffle -> R.color.waffle_dataMonoHighlightedvalueDisabled
        }

    /**
     * Frontvalue role. It has no link in code to Highlightedvalue or to the numbered values; each
     * resolves only through its own resource pair.
     */
    val dataMonoFrontvalueDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoFrontvalueDefault
            Theme.Waffle -> R.color.waffle_dataMonoFrontvalueDefault
        }

    val dataMonoFrontvalueHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoFrontvalueHovered
            Theme.Waffle -> R.color.waffle_dataMonoFrontvalueHovered
        }

    val dataMonoFrontvaluePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoFrontvaluePressed
            Theme.Waffle -> R.color.waffle_dataMonoFrontvaluePressed
        }

    val dataMonoFrontvalueDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoFrontvalueDisabled
            Theme.Waffle -> R.color.waffle_dataMonoFrontvalueDisabled
        }

    /**
     * Averagevalue role. Worked trace: after setTheme(Theme.Pancake), this yields
     * R.color.pancake_dataMonoAveragevalueDefault.
     */
    val dataMonoAveragevalueDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoAveragevalueDefault
            Theme.Waffle -> R.color.waffle_dataMonoAveragevalueDefault
        }

    val dataMonoAveragevalueHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoAveragevalueHovered
            Theme.Waffle -> R.color.waffle_dataMonoAveragevalueHovered
        }

    val dataMonoAveragevaluePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoAveragevaluePressed
            Theme.Waffle -> R.color.waffle_dataMonoAveragevaluePressed
        }

    val dataMonoAveragevalueDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoAveragevalueDisabled
            Theme.Waffle -> R.color.waffle_dataMonoAveragevalueDisabled
        }

    /**
     * Rearvalue role, the last of the Mono tokens. The numbered values resume after its Disabled
     * getter.
     */
    val dataMonoRearvalueDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoRearvalueDefault
            Theme.Waffle -> R.color.waffle_dataMonoRearvalueDefault
        }

    val dataMonoRearvalueHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoRearvalueHovered
            Theme.Waffle -> R.color.waffle_dataMonoRearvalueHovered
        }

    val dataMonoRearvaluePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoRearvaluePressed
            Theme.Waffle -> R.color.waffle_dataMonoRearvaluePressed
        }

    val dataMonoRearvalueDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataMonoRearvalueDisabled
            Theme.Waffle -> R.color.waffle_dataMonoRearvalueDisabled
        }

    /**
     * Values 09 to 11 sit after the Mono block in the source but behave exactly like 01 to 08.
     * Their position changes nothing at runtime.
     */
    val dataColoredValue09Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue09Default
            Theme.Waffle -> R.color.waffle_dataColoredValue09Default
        }

    val dataColoredValue09Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue09Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue09Hovered
        }

    val dataColoredValue09Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue09Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue09Pressed
        }

    val dataColoredValue09Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue09Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue09Disabled
        }

    val dataColoredValue10Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue10Default
            Theme.Waffle -> R.color.waffle_dataColoredValue10Default
        }

    val dataColoredValue10Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue10Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue10Hovered
        }

    val dataColoredValue10Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue10Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue10Pressed
        }

    val dataColoredValue10Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue10Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue10Disabled
        }

    /**
     * Value 11 is the highest number in the data group. A twelfth would need four new getters with
     * both branches and eight new resources.
     */
    val dataColoredValue11Default: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue11Default
            Theme.Waffle -> R.color.waffle_dataColoredValue11Default
        }

    val dataColoredValue11Hovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue11Hovered
            Theme.Waffle -> R.color.waffle_dataColoredValue11Hovered
        }

    val dataColoredValue11Pressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue11Pressed
            Theme.Waffle -> R.color.waffle_dataColoredValue11Pressed
        }

    val dataColoredValue11Disabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_dataColoredValue11Disabled
            Theme.Waffle -> R.color.waffle_dataColoredValue11Disabled
        }

    /**
     * The always prefix exists only in the name. These getters still branch on currentTheme and
     * reference distinct pancake_ and waffle_ resources, so whether a token resolves to the same
     * color in both themes depends on the resource files, not on this code.
     */
    val alwaysBlackDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysBlackDefault
            Theme.Waffle -> R.color.waffle_alwaysBlackDefault
        }

    val alwaysBlackHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysBlackHovered
            Theme.Waffle -> R.color.waffle_alwaysBlackHovered
        }

    val alwaysBlackPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysBlackPressed
            Theme.Waffle -> R.color.waffle_alwaysBlackPressed
        }

    val alwaysBlackDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysBlackDisabled
            Theme.Waffle -> R.color.waffle_alwaysBlackDisabled
        }

    /**
     * Grey role in the always group. Its four states are separate resources per theme, exactly as
     * in the themed groups above.
     */
    val alwaysGreyDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysGreyDefault
            Theme.Waffle -> R.color.waffle_alwaysGreyDefault
        }

    val alwaysGreyHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysGreyHovered
            Theme.Waffle -> R.color.waffle_alwaysGreyHovered
        }

    val alwaysGreyPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysGreyPressed
            Theme.Waffle -> R.color.waffle_alwaysGreyPressed
        }

    val alwaysGreyDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysGreyDisabled
            Theme.Waffle -> R.color.waffle_alwaysGreyDisabled
        }

    /**
     * White role in the always group. Worked trace: under Waffle this returns
     * R.color.waffle_alwaysWhiteDefault, a different resource ID from the Pancake branch, even if
     * both resources hold the same color.
     */
    val alwaysWhiteDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysWhiteDefault
            Theme.Waffle -> R.color.waffle_alwaysWhiteDefault
        }

    val alwaysWhiteHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysWhiteHovered
            Theme.Waffle -> R.color.waffle_alwaysWhiteHovered
        }

    val alwaysWhitePressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysWhitePressed
            Theme.Waffle -> R.color.waffle_alwaysWhitePressed
        }

    val alwaysWhiteDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysWhiteDisabled
            Theme.Waffle -> R.color.waffle_alwaysWhiteDisabled
        }

    /**
     * This getter, its three siblings and the four after them follow the same shape. The resource
     * suffix is the property name unchanged, so a rename must be applied to the property and to
     * both theme resources together.
     */
    val alwaysKlarnapinkDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnapinkDefault
            Theme.Waffle -> R.color.waffle_alwaysKlarnapinkDefault
        }

    val alwaysKlarnapinkHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnapinkHovered
            Theme.Waffle -> R.color.waffle_alwaysKlarnapinkHovered
        }

    val alwaysKlarnapinkPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnapinkPressed
            Theme.Waffle -> R.color.waffle_alwaysKlarnapinkPressed
        }

    val alwaysKlarnapinkDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnapinkDisabled
            Theme.Waffle -> R.color.waffle_alwaysKlarnapinkDisabled
        }

    /**
     * Like every other token, this role ends with a Disabled getter that selects by theme and
     * nothing else.
     */
    val alwaysKlarnablackDefault: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnablackDefault
            Theme.Waffle -> R.color.waffle_alwaysKlarnablackDefault
        }

    val alwaysKlarnablackHovered: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnablackHovered
            Theme.Waffle -> R.color.waffle_alwaysKlarnablackHovered
        }

    val alwaysKlarnablackPressed: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnablackPressed
            Theme.Waffle -> R.color.waffle_alwaysKlarnablackPressed
        }

    /**
     * Last token in the object. A token appended after it needs a getter with both Theme branches
     * and a color resource under each theme prefix; the reference will not compile until both
     * resources exist.
     */
    val alwaysKlarnablackDisabled: Int
        get() = when (currentTheme) {
            Theme.Pancake -> R.color.pancake_alwaysKlarnablackDisabled
            Theme.Waffle -> R.color.waffle_alwaysKlarnablackDisabled
        }
}
