package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.scripts.converter.ActionTypeConverter
import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

/**
 * Constant names are part of the parceled data, because writeToParcel stores name.
 */
@Root(name = "type")
@Convert(ActionTypeConverter::class)
enum class ActionType : Parcelable {

    //Просто перейти на сцену
    scene_to_ui,

    //Поставить лайк
    like,

    //Активировать панель эмоций
    emotions,

    //Открыть внешнюю ссылку
    external_link,

    //Позвонить по номеру
    phone,

    //Написать письмо
    mail,

    //Показать вопрос с одним вариантом ответа
    questionnaire_single,

    //Показать вопрос вариантом на несколько вариантов ответа
    questionnaire_multi,

    messages,

    //Перейти на новое расположение холста
    goto_marker,

    only_for_animation,

    set_variable,

    roll_up_variable,

    roll_down_variable,

    increment_variable,

    decrement_variable,

    //Перейти на сцену
    goto_scene,

    //Действие - добавить в календарь событие
    add_event,

    //Действие - добавить контакт в телефонную книгу
    add_contact,

    goto_prev_scene;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stores the constant's name and not its ordinal, so reordering constants does not change the
     * parceled form.
     */
    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.writeString(name)
    }

    companion object CREATOR: Parcelable.Creator<ActionType>{
        override fun createFromParcel(parcel: Parcel): ActionType {
            // Throws when the string is null or matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ActionType?> {
            return arrayOfNulls(size)
        }
    }
}
