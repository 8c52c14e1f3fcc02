/*
 * Models a variable XML element with an id, an optional default value and inline value children,
 * and makes it Parcelable. The parcel holds the id, then the default written with writeValue so
 * that null survives, then the values as a parcelable array. The Parcel constructor reads them
 * back in that order.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "variable", strict = false)
class Variable(
    @field:Attribute(name = "id") var id: String = "",
    @field:Attribute(name = "defaultValue", required = false) var defaultValue: Int? = null
) : Parcelable {

    @field:ElementList(name = "value", inline = true, required = false)
    var value: MutableList<Value> = mutableListOf()

    companion object CREATOR : Parcelable.Creator<Variable> {
        override fun createFromParcel(source: Parcel): Variable = Variable(source)
        override fun newArray(size: Int): Array<Variable?> = arrayOfNulls(size)
    }

    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.readValue(Int::class.java.classLoader) as? Int
    ) {
        // A null array becomes an empty list, and each element is cast to Value.
        val parcelablesData = (source.readParcelableArray(Value::class.java.classLoader) ?: emptyArray()).toMutableList()
        value = mutableListOf<Value>().apply {
            parcelablesData.forEach {
                add(it as Value)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeValue(defaultValue)
        writeParcelableArray(value.toTypedArray(), flags)
    }

    override fun describeContents() = 0
}
