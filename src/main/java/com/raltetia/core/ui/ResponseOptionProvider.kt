package com.raltetia.core.ui

/** A response option that a UI model carries, handed back to the view model when the user picks it. */
interface ResponseOptionProvider
