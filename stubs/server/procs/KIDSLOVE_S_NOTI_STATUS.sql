-- Read and deleted marks of the service notices a child has seen.
SELECT ref_idx, read_yn, del_yn, s_type, user_id FROM nt_noti_status WHERE user_id = :user_id AND s_type = :s_type;
