/*
 * Declares SugarOptions as an empty class with no members.
 */
package com.app.sugarcosmetics.entity.home

class SugarOptions
