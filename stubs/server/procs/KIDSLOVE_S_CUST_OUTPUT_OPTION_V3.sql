-- Login (second procedure of request 9035): one row of the school's settings for the app; the
-- school is the default one, else the school of the parent's first child. ars_arr: the children
-- whose automatic transfer (CMS) waits for the parent's consent by phone (ARS), "group,child,status^...".
SELECT v.app_down_url, s.file_domain AS domain, p.well_push_yn,
       s.file_domain || '/' AS "albumDomain", s.file_domain || '/' AS "albumDomain_v2",
       s.file_domain AS exman_domain, s.file_domain || '/manual/' AS manual_url,
       '' AS admin_app_down_url, '/Api/App/storage_token' AS ucloud_token_url,
       COALESCE((SELECT LISTAGG(f.group_cd || ',' || f.cust_cd || ',CASE_5', '^') WITHIN GROUP (ORDER BY f.cust_cd)
                 FROM fms_cust f JOIN cust c ON c.cust_id = f.cust_cd
                 WHERE c.phoneno = p.phoneno AND f.pay_kind = 'CMS' AND f.state = '1'), '') AS ars_arr,
       s.trans_yn, '' AS trans_url, '' AS trans_google_url,
       s.group_cd AS intro_group_cd, s.intro_setting, s.intro_img_path,
       s.group_nm AS intro_group_nm, s.handgrab_service_yn, p.gcm_id,
       CASE WHEN p.gcm_id = '' THEN '' ELSE CAST(LENGTH(p.gcm_id) AS VARCHAR) END AS gcm_id_len,
       'N' AS review_pop_yn, p.parent_nm,
       (SELECT CAST(COUNT(*) AS VARCHAR) FROM service_charge sc JOIN cust c ON c.cust_id = sc.cust_id
         WHERE c.phoneno = p.phoneno AND sc.paid_yn = 'N') AS unpaid_cnt, p.phone_sector,
       s.fever_show_yn, 'N' AS eztpay_agree_yn
  FROM parent p
  JOIN school s ON s.group_cd = COALESCE(NULLIF(:default_group_cd, ''),
                                         (SELECT MIN(c.group_cd) FROM cust c WHERE c.phoneno = p.phoneno))
  LEFT JOIN app_version v ON v.os_type = :os_type
 WHERE p.phoneno = :phoneno;
