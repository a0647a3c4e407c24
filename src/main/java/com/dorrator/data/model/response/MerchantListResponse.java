package com.dorrator.data.model.response;

import com.dorrator.data.model.Merchant;

import java.util.List;

/**
 * The accounts (merchants) an email belongs to: {"accounts": [...]}.
 */
public class MerchantListResponse {

    private List<Merchant> accounts;

    public List<Merchant> getAccounts() {
        return accounts;
    }
}
