/*
 * Resolves language tags into a fixed set of singleton locale objects and turns each locale back
 * into an Lcid. Callers go through the companion: byLcid or byDeviceLcid parses or receives an
 * Lcid, and findByLanguage picks a language family by exact match on its code. That family's own
 * byLcid then picks a country variant or its single LanguageOnly object. Lookup failures are
 * logged through the ILogger fetched from Injection.External, and a fallback locale is returned
 * instead of an exception. Each family holds its code twice: a companion constant used for
 * matching and a private instance value used by toLcid. The two must stay equal for a locale to
 * resolve back to itself.
 */
package com.ixvilix.docv.core.internal.localization

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.response.errors.external.WorkflowError

/**
 * Base of every supported locale. Each concrete locale is a nested object, so there is exactly one
 * instance of each, and lookups hand out those shared instances.
 */
abstract class Locale : ILocale {
	/**
	 * Private and never assigned in this class, so it stays false. Arabic reports right-to-left by
	 * overriding isRTL, not by changing this field.
	 */
	private var rtl: Boolean = false
	/**
	 * Event flow obtained through the Injection.External delegate; it is open so a subclass can
	 * replace it.
	 */
	open val eventFlow: IEventFlow by Injection.External.inject(IEventFlow::class)

	/**
	 * The default script is passed through formatScript on every read. A subclass that overrides
	 * script with its own value, as Chinese.China and Chinese.Taiwan do, replaces this getter, so
	 * that value is returned as written.
	 */
	override val script: String = ""
		get() = formatScript(field)
	/**
	 * Same pattern for country: the country objects override it with a literal and bypass
	 * formatCountry. Only objects without an override, such as the LanguageOnly ones, read it
	 * through this getter.
	 */
	override val country: String = ""
		get() = formatCountry(field)
	/**
	 * Each family implements this from its private languageCode. That value must equal the
	 * family's companion language constant, which is what findByLanguage matches on.
	 */
	abstract override val language:String

	/**
	 * Returns the private rtl flag, so it is false unless a family overrides it, as Arabic does.
	 */
	open val isRTL get() = rtl

	/**
	 * Built from the current language, script and country getters, so any base-getter formatting
	 * is included. For example, Chinese.Taiwan yields language zh, script Hant and country TW. The
	 * country families also pass this to notifyUnsupportedCountry to report which fallback they
	 * chose.
	 */
	fun toLcid(): Lcid {
		return Lcid(language, script, country)
	}

	/**
	 * Delegates to Lcid, so a locale's text form is whatever Lcid renders for its three parts.
	 */
	override fun toString(): String {
		return toLcid().toString()
	}

	companion object {
		/**
		 * Parses the string into an Lcid and resolves it. If parsing throws, the error is logged
		 * as UnsupportedLanguageInput and LocaleSettings.systemLocale is returned. Exceptions
		 * during lookup are already caught by the Lcid overload, so this catch mainly sees parse
		 * failures.
		 */
		fun byLcid(lcid:String): Locale {
			try {
				return byLcid(Lcid(lcid))
			} catch (e: Exception) {
				Injection.External.get(ILogger::class).error{ WorkflowError.UnsupportedLanguageInput(e).toString() }
			}
			return LocaleSettings.systemLocale
		}

		/**
		 * Three outcomes. A known language returns its family's locale. An unknown language logs
		 * UnsupportedLanguageCode and returns LocaleSettings.systemLocale. Any exception in the
		 * try, including one from reading systemLocale, logs UnsupportedLanguageInput and returns
		 * English.UnitedStates.
		 */
		fun byLcid(lcid: Lcid): Locale {
			try {
				// The elvis branch runs only when findByLanguage returns null. A known language
				// with an unsupported country never reaches it, because the family's byLcid has
				// already picked a default.
				return findByLanguage(lcid)?:run{
					Injection.External.get(ILogger::class).error{ WorkflowError.UnsupportedLanguageCode(lcid).toString() }
					LocaleSettings.systemLocale
				}
			} catch (lcidException: Exception) {
				Injection.External.get(ILogger::class).error{ WorkflowError.UnsupportedLanguageInput(lcidException).toString() }
			}
			return English.UnitedStates
		}

		// Maps the language code to its locale, or null if the language is unknown
		fun findByLanguage(lcid: Lcid): Locale? {
			// Matching is exact String equality between lcid.language and each family's companion
			// constant; the family then decides by country. A language without a branch here falls
			// through to null even if its class exists.
			return when (lcid.language) {
				Arabic.language -> Arabic.byLcid(lcid)
				Bengali.language -> Bengali.byLcid(lcid)
				Bulgarian.language -> Bulgarian.byLcid(lcid)
				Chinese.language -> Chinese.byLcid(lcid)
				Czech.language -> Czech.byLcid(lcid)
				Danish.language -> Danish.byLcid(lcid)
				Dutch.language -> Dutch.byLcid(lcid)
				English.language -> English.byLcid(lcid)
				Estonian.language -> Estonian.byLcid(lcid)
				Finnish.language -> Finnish.byLcid(lcid)
				French.language -> French.byLcid(lcid)
				German.language -> German.byLcid(lcid)
				Greek.language -> Greek.byLcid(lcid)
				Gujarati.language -> Gujarati.byLcid(lcid)
				Hindi.language -> Hindi.byLcid(lcid)
				Hungarian.language -> Hungarian.byLcid(lcid)
				Italian.language -> Italian.byLcid(lcid)
				Japanese.language -> Japanese.byLcid(lcid)
				Kannada.language -> Kannada.byLcid(lcid)
				Korean.language -> Korean.byLcid(lcid)
				Lithuanian.language -> Lithuanian.byLcid(lcid)
				Malayalam.language -> Malayalam.byLcid(lcid)
				Marathi.language -> Marathi.byLcid(lcid)
				Norwegian.language -> Norwegian.byLcid(lcid)
				Polish.language -> Polish.byLcid(lcid)
				Portuguese.language -> Portuguese.byLcid(lcid)
				Romanian.language -> Romanian.byLcid(lcid)
				Russian.language -> Russian.byLcid(lcid)
				Slovak.language -> Slovak.byLcid(lcid)
				Slovenian.language -> Slovenian.byLcid(lcid)
				Spanish.language -> Spanish.byLcid(lcid)
				Swedish.language -> Swedish.byLcid(lcid)
				Tamil.language -> Tamil.byLcid(lcid)
				Telugu.language -> Telugu.byLcid(lcid)
				Thai.language -> Thai.byLcid(lcid)
				Turkish.language -> Turkish.byLcid(lcid)
				Ukrainian.language -> Ukrainian.byLcid(lcid)
				Vietnamese.language -> Vietnamese.byLcid(lcid)
				else -> null
			}
		}

		/**
		 * Unlike byLcid, this never uses LocaleSettings.systemLocale. An unknown language logs
		 * UnsupportedDeviceLanguage, a parse or lookup exception logs UnsupportedLanguageInput,
		 * and both end at English.UnitedStates.
		 */
		fun byDeviceLcid(lcid: String): Locale {
			try {
				//for device language we just return English.UnitedStates if device language not recognized
				findByLanguage(Lcid(lcid))?.let { return it }.also {
					Injection.External.get(ILogger::class).error { WorkflowError.UnsupportedDeviceLanguage(Lcid(lcid)).toString() }
				}
			} catch (lcidException: Exception) {
				Injection.External.get(ILogger::class).error{ WorkflowError.UnsupportedLanguageInput(lcidException).toString() }
			}
			return English.UnitedStates
		}

		/**
		 * Unlike the other paths, this logs at info, because the language itself resolved.
		 * countryCode is the requested code and lcid is the Lcid of the substitute locale.
		 */
		fun notifyUnsupportedCountry(countryCode:String, lcid: Lcid) {
			Injection.External.get(ILogger::class).info{ WorkflowError.UnsupportedCountryCode(countryCode,lcid).toString() }
		}
	}

	/**
	 * The private languageCode is initialised after Locale's constructor runs. Because language is
	 * a getter rather than a stored copy, every read after construction sees the assigned code.
	 */
	abstract class English: Locale() {
		override val language: String get() = languageCode

		//====================== static =========================================================================================================

		companion object {
			const val language = "en"
			/**
			 * Chooses by exact country match: US gives UnitedStates and GB gives UnitedKingdom.
			 * Any other country, for example AU, returns UnitedStates after an info log that pairs
			 * AU with UnitedStates' Lcid. The requested script is not consulted.
			 */
			fun byLcid(lcid: Lcid): English {
				val country = lcid.country
				return when {
					country == UnitedStates.country -> UnitedStates
					country == UnitedKingdom.country -> UnitedKingdom
					else -> {
						UnitedStates.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}

		//====================== instance ======================================================================================================

		private val languageCode = "en"

		/**
		 * Overrides country with a plain value, so formatCountry is not applied; script keeps the
		 * base default getter.
		 */
		object UnitedStates : English() {
			override val country = "US"
		}

		object UnitedKingdom : English() {
			override val country = "GB"
		}
	}

	abstract class Arabic: Locale() {
		override val language: String get() = languageCode
		/**
		 * Overrides isRTL with rtl2 because the base rtl field is private to Locale. Among the
		 * families here, this is the only right-to-left one.
		 */
		override val isRTL: Boolean get() = rtl2

		//====================== static ========================================================================================================

		companion object {
			const val language = "ar"
			/**
			 * Ignores the Lcid entirely, so a country or script in the request never changes the
			 * result and never triggers notifyUnsupportedCountry.
			 */
			fun byLcid(lcid: Lcid): Arabic {
				return LanguageOnly
			}
		}

		//======================= instance ======================================================================================================

		private val languageCode = "ar"
		/**
		 * Read only through the isRTL getter, so Arabic.LanguageOnly.isRTL is true while every
		 * other locale reports false.
		 */
		private val rtl2 = true

		/**
		 * Has no country or script override, so toLcid uses the base defaults passed through
		 * formatCountry and formatScript.
		 */
		object LanguageOnly : Arabic()
	}

	abstract class Bengali: Locale() {
		override val language: String get() = languageCode

		//===================== static ===========================================================================================
		companion object {
			const val language = "bn"
			/**
			 * Same language-only pattern as Arabic but without the direction override, so isRTL
			 * stays false.
			 */
			fun byLcid(lcid: Lcid): Bengali {
				return LanguageOnly
			}
		}

		//=================== instance ===========================================================================================
		private val languageCode = "bn"

		object LanguageOnly : Bengali()
	}

	abstract class Bulgarian: Locale() {
		override val language: String get() = languageCode
		//===================  static ===========================================================================================
		companion object {
			/**
			 * The constant matched in findByLanguage. The instance languageCode must hold the same
			 * text, or a round trip through toLcid and byLcid would no longer return this object.
			 */
			const val language = "bg"
			fun byLcid(lcid: Lcid): Bulgarian {
				return LanguageOnly
			}
		}

		//================== instance ============================================================================================
		private val languageCode = "bg"

		object LanguageOnly : Bulgarian()
	}

	abstract class Chinese: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "zh"
			/**
			 * Chooses by country alone: CN gives China, TW gives Taiwan, HK gives Hongkong, and
			 * anything else gives China after an info log. The requested script is ignored, so a
			 * request with country TW and script Hans still returns Taiwan, whose script is Hant.
			 */
			fun byLcid(lcid: Lcid): Chinese {
				val country = lcid.country
				return when {
					country == China.country -> China
					country == Taiwan.country -> Taiwan
					country == Hongkong.country -> Hongkong
					else -> {
						China.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "zh"

		object China : Chinese() {
			override val country = "CN"
			/**
			 * Only China and Taiwan set a script. Hongkong keeps the base script getter, so its
			 * Lcid carries whatever formatScript gives for the default.
			 */
			override val script = "Hans"
		}

		object Taiwan : Chinese() {
			override val country = "TW"
			override val script = "Hant"
		}

		object Hongkong : Chinese() {
			override val country = "HK"
		}
	}

	abstract class Czech: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "cs"
			fun byLcid(lcid: Lcid): Czech {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "cs"

		object LanguageOnly : Czech()
	}

	abstract class Danish: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "da"
			fun byLcid(lcid: Lcid): Danish {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "da"

		object LanguageOnly : Danish()
	}

	abstract class Dutch: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "nl"
			/**
			 * BE gives Belgium and NL gives Netherlands. Any other country falls back to
			 * Netherlands, not to the first branch, and is logged.
			 */
			fun byLcid(lcid: Lcid): Dutch {
				val country = lcid.country
				return when {
					country == Belgium.country -> Belgium
					country == Netherlands.country -> Netherlands
					else -> {
						Netherlands.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "nl"

		object Belgium : Dutch() {
			override val country = "BE"
		}
		object Netherlands : Dutch() {
			override val country = "NL"
		}
	}

	abstract class Estonian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "et"
			fun byLcid(lcid: Lcid): Estonian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "et"

		object LanguageOnly : Estonian()
	}

	abstract class Finnish: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "fi"
			fun byLcid(lcid: Lcid): Finnish {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "fi"

		object LanguageOnly : Finnish()
	}

	abstract class French: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "fr"

			/**
			 * CA gives Canada and FR gives France; other countries fall back to France with an
			 * info log naming the requested code.
			 */
			fun byLcid(lcid: Lcid): French {
				val country = lcid.country
				return when {
					country == Canada.country -> Canada
					country == France.country -> France
					else -> {
						France.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}

		// ======================================== instance =====================================================================================
		private val languageCode = "fr"

		object Canada : French() {
			override val country = "CA"
		}
		object France : French() {
			override val country = "FR"
		}
	}

	abstract class German: Locale() {
		override val language: String get() = languageCode

		companion object {
			const val language = "de"

			/**
			 * There is a single variant. A country of DE returns Germany without a log, while any
			 * other country, such as AT, also returns Germany but logs the substitution. The log
			 * is the only observable difference.
			 */
			fun byLcid(lcid: Lcid): German {
				val country = lcid.country
				return when {
					country == Germany.country -> Germany
					else -> {
						Germany.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}

		// ======================================== instance =====================================================================================
		private val languageCode = "de"

		object Germany : German() {
			override val country = "DE"
		}
	}

	abstract class Greek: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "el"
			fun byLcid(lcid: Lcid): Greek {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "el"

		object LanguageOnly : Greek()
	}

	abstract class Gujarati: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "gu"
			fun byLcid(lcid: Lcid): Gujarati {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "gu"

		object LanguageOnly : Gujarati()
	}

	abstract class Hindi: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "hi"
			fun byLcid(lcid: Lcid): Hindi {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "hi"

		object LanguageOnly : Hindi()
	}

	abstract class Hungarian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "hu"
			fun byLcid(lcid: Lcid): Hungarian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "hu"

		object LanguageOnly : Hungarian()
	}

	abstract class Italian: Locale() {

		override val language: String get() = languageCode

		companion object {
			const val language = "it"

			/**
			 * Same single-variant pattern as German: every Italian tag returns Italy, and only a
			 * country other than IT is logged.
			 */
			fun byLcid(lcid: Lcid): Italian {
				val country = lcid.country
				return when {
					country == Italy.country -> Italy
					else -> {
						Italy.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}

		// ======================================== instance =====================================================================================

		private val languageCode = "it"

		object Italy : Italian() {
			override val country = "IT"
		}
	}

	abstract class Japanese: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "ja"
			fun byLcid(lcid: Lcid): Japanese {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "ja"

		/**
		 * There are no country variants, so a request with any country returns this object without
		 * a notifyUnsupportedCountry log.
		 */
		object LanguageOnly : Japanese()
	}

	abstract class Kannada: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "kn"
			fun byLcid(lcid: Lcid): Kannada {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "kn"

		object LanguageOnly : Kannada()
	}

	abstract class Korean: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "ko"
			fun byLcid(lcid: Lcid): Korean {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "ko"

		object LanguageOnly : Korean()
	}

	abstract class Lithuanian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "lt"
			fun byLcid(lcid: Lcid): Lithuanian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "lt"

		object LanguageOnly : Lithuanian()
	}

	abstract class Malayalam: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "ml"
			fun byLcid(lcid: Lcid): Malayalam {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "ml"

		object LanguageOnly : Malayalam()
	}

	abstract class Marathi: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "mr"
			fun byLcid(lcid: Lcid): Marathi {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "mr"

		object LanguageOnly : Marathi()
	}

	abstract class Norwegian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "no"
			fun byLcid(lcid: Lcid): Norwegian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "no"

		object LanguageOnly : Norwegian()
	}

	abstract class Polish: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "pl"
			fun byLcid(lcid: Lcid): Polish {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "pl"

		object LanguageOnly : Polish()
	}

	abstract class Portuguese: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "pt"
			/**
			 * Countries other than BR and PT fall back to Brazil, not Portugal, and the log pairs
			 * the requested code with Brazil's Lcid.
			 */
			fun byLcid(lcid: Lcid): Portuguese {
				val country = lcid.country
				return when {
					country == Brazil.country -> Brazil
					country == Portugal.country -> Portugal
					else -> {
						Brazil.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "pt"

		object Brazil : Portuguese() {
			override val country = "BR"
		}

		object Portugal : Portuguese() {
			override val country = "PT"
		}
	}

	abstract class Romanian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "ro"
			fun byLcid(lcid: Lcid): Romanian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "ro"

		object LanguageOnly : Romanian()
	}

	abstract class Russian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "ru"
			fun byLcid(lcid: Lcid): Russian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "ru"

		object LanguageOnly : Russian()
	}

	abstract class Slovak: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "sk"
			fun byLcid(lcid: Lcid): Slovak {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "sk"

		object LanguageOnly : Slovak()
	}

	abstract class Slovenian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "sl"
			fun byLcid(lcid: Lcid): Slovenian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "sl"

		object LanguageOnly : Slovenian()
	}

	abstract class Spanish: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "es"
			/**
			 * Mexico is the only variant, so every Spanish tag resolves to it. For example, a
			 * request with country ES returns Mexico and logs ES against Mexico's Lcid.
			 */
			fun byLcid(lcid: Lcid): Spanish {
				val country = lcid.country
				return when {
					country == Mexico.country -> Mexico
					else -> {
						Mexico.also { notifyUnsupportedCountry(lcid.country, it.toLcid()) }
					}
				}
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "es"

		object Mexico : Spanish() {
			override val country = "MX"
		}
	}

	abstract class Swedish: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "sv"
			/**
			 * Language-only like the other single-object families: the Lcid parameter is accepted
			 * for a uniform call in findByLanguage but is never read.
			 */
			fun byLcid(lcid: Lcid): Swedish {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "sv"

		object LanguageOnly : Swedish()
	}

	abstract class Tamil: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "ta"
			fun byLcid(lcid: Lcid): Tamil {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "ta"

		object LanguageOnly : Tamil()
	}

	abstract class Telugu: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "te"
			fun byLcid(lcid: Lcid): Telugu {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "te"

		object LanguageOnly : Telugu()
	}

	abstract class Thai: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "th"
			fun byLcid(lcid: Lcid): Thai {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "th"

		object LanguageOnly : Thai()
	}

	abstract class Turkish: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "tr"
			fun byLcid(lcid: Lcid): Turkish {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "tr"

		object LanguageOnly : Turkish()
	}

	abstract class Ukrainian: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "uk"
			fun byLcid(lcid: Lcid): Ukrainian {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "uk"

		object LanguageOnly : Ukrainian()
	}

	abstract class Vietnamese: Locale() {
		override val language: String get() = languageCode
		companion object {
			const val language = "vi"
			/**
			 * The last family matched by findByLanguage. Like the others without variants, it
			 * returns LanguageOnly whatever country or script was requested.
			 */
			fun byLcid(lcid: Lcid): Vietnamese {
				return LanguageOnly
			}
		}
		// ======================================== instance =====================================================================================
		private val languageCode = "vi"

		/**
		 * Inherits empty script and country from Locale through the formatting getters, and isRTL
		 * stays false.
		 */
		object LanguageOnly : Vietnamese()
	}
}
