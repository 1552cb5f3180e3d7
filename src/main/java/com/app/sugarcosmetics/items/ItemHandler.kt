/*
 * An empty interface, used only as the type of ItemState's handler.
 */
package com.app.sugarcosmetics.items

interface ItemHandler{

}
