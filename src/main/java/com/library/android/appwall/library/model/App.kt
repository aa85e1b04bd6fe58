package com.library.android.appwall.library.model

import java.util.Locale

/**
 * This class is containing info about one single application, which is used in a AppWall.
 *
 * @property title - application title in different languages, where key stands for the language and value is a title string.
 * @property packageId - 'application id', actually it is the package id, e.g. com.example.someapplication
 * @property icon - app icon src url
 * @property description - a short description in different languages
 * @property stars - average app rating
 * @property isNew - new or old app
 * */
data class App(val packageId: String,
               val stars: Float,
               val icon: String,
               val isNew: Boolean = true,
               val title: Map<String, String>,
               val description: Map<String, String>) {

    val getTitle: String
        get() {
            // Map keys must be lowercase language codes, as in "en", to match.
            val localeLang = Locale.getDefault().language.toLowerCase()
            // Falls back from the device language to the "default" entry, then to an empty string
            // when neither key exists.
            return title[localeLang] ?: title["default"] ?: ""
        }
    val getDescription: String
        get() {
            val localeLang = Locale.getDefault().language.toLowerCase()
            return description[localeLang] ?: description["default"] ?: ""
        }
}
