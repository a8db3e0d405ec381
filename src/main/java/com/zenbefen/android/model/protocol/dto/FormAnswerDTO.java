/*
 * Carries one user's answer to a form: the user's id, name and email, the submitted
 * BaseFormValueItem values, and the ZonedDateTime of the last update. All fields are final and set
 * once by the constructor. The values array is kept and returned as the same reference rather than
 * copied.
 */
package com.zenbefen.android.model.protocol.dto;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;

import java.time.ZonedDateTime;

/**
 * Form answer DTO
 */
public class FormAnswerDTO {

    private final long userId;
    private final String userName;
    private final String email;
    private final BaseFormValueItem[] formValues;
    private final ZonedDateTime updateAt;

    public FormAnswerDTO(long userId, String userName, String email,
                         BaseFormValueItem[] formValues, ZonedDateTime updateAt) {
        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.formValues = formValues;
        this.updateAt = updateAt;
    }

    public String getEmail() {
        return email;
    }

    public BaseFormValueItem[] getFormValues() {
        return formValues;
    }

    public ZonedDateTime getUpdateAt() {
        return updateAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
